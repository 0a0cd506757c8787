/*
 * Converts CourierService to and from a JSON object with the keys service, description and
 * display, all read and written through one String adapter. Reading collects each value, records
 * which keys appeared in a bit mask, and then builds the object through a reflected constructor
 * that is looked up once and cached. Writing emits all three keys in a fixed order.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourierServiceJsonAdapter(moshi: Moshi) : JsonAdapter<CourierService>() {

	private val options: JsonReader.Options =
		JsonReader.Options.of(
			"service", "description", "display"
		)

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java, emptySet(), "service"
	)


	/**
	 * Filled by the first fromJson call and reused after that; volatile so that a value set by one
	 * thread is visible to others.
	 */
	@Volatile
	private var constructorRef: Constructor<CourierService>? = null

	override fun fromJson(reader: JsonReader): CourierService? {
		// Each property read clears its bit; the synthetic constructor fills defaults for bits still set
		var mask = -1
		reader.beginObject()

		var service: String? = null
		var description: String? = null
		var display: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Keys not in options are skipped together with their values, so extra fields
					// do not fail parsing.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					service = stringAdapter.fromJson(reader)
					if (service == null) {
						throw Util.unexpectedNull("service", "service", reader)
					}
					// Clears bit 0. If only service is present, the mask ends as -2 (0xFFFFFFFE),
					// which leaves bits 1 and 2 set for description and display.
					mask = mask and (0xFFFFFFFE.toInt())
				}
				1 -> {
					description = stringAdapter.fromJson(reader)
					if (description == null) {
						throw Util.unexpectedNull("description", "description", reader)
					}
					mask = mask and (0xFFFFFFFD.toInt())
				}
				2 -> {
					display = stringAdapter.fromJson(reader)
					if (display == null) {
						throw Util.unexpectedNull("display", "display", reader)
					}
					mask = mask and (0xFFFFFFFB.toInt())
				}
			}
		}
		reader.endObject()

		val localConstructorRef = this.constructorRef ?: CourierService::class.java
			.getDeclaredConstructor(
				String::class.java,
				String::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			)
			.also { this.constructorRef = it }

		// The trailing null fills the marker parameter that tells this constructor apart from the
		// primary one.
		return localConstructorRef.newInstance(
			service,
			description,
			display,
			mask,
			null
		)
	}

	override fun toJson(writer: JsonWriter, value_: CourierService?) {
		if (value_ == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

		writer.beginObject()
		writer.name("service")
		stringAdapter.toJson(writer, value_.service)

		writer.name("description")
		stringAdapter.toJson(writer, value_.description)

		writer.name("display")
		stringAdapter.toJson(writer, value_.display)

		writer.endObject()
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(CourierService)"
	}
}
