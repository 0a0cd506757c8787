/*
 * Reads and writes Courier objects as JSON, with each key equal to its property name. fromJson
 * collects the four constructor strings plus a bit mask of which were present. It builds the
 * object through a cached defaults constructor, then sets value, which lives in the class body,
 * only if that key was read. toJson writes all five fields.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
class CourierJsonAdapter(moshi: Moshi) : JsonAdapter<Courier?>() {
	@Volatile
	private var constructorRef: Constructor<Courier>? = null
	private val options: Options
	private val stringAdapter: JsonAdapter<String>

	@Throws(IOException::class)
	override fun fromJson(reader: JsonReader): Courier? {
		reader.beginObject()
		// a cleared bit tells the default-args constructor that the field was read
		var mask = -1
		var boxLabel: String? = null
		var name: String? = null
		var inputValue: String? = null
		var checked: String? = null
		var value: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null for any key throws instead of falling back to the empty-string
					// default; only a missing key gets the default.
					boxLabel =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"boxLabel",
							"boxLabel",
							reader
						)
					mask = mask and 0xfffffffe.toInt()
				}
				1 -> {
					name =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"name",
							"name",
							reader
						)
					mask = mask and 0xfffffffd.toInt()
				}
				2 -> {
					inputValue = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("inputValue", "inputValue", reader)
					mask = mask and 0xfffffffb.toInt()
				}
				3 -> {
					checked =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"checked",
							"checked",
							reader
						)
					mask = mask and 0xfffffff7.toInt()
				}
				// value gets no mask bit because it is not a constructor parameter.
				4 -> value =
					stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"value_",
						"value",
						reader
					)
				-1 -> {
					// Unknown keys are skipped together with their values.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		var localConstructor: Constructor<Courier>? = constructorRef
		if (localConstructor == null) {
			// Parameters are the four strings, the Int mask and the marker, which the call below
			// passes as null.
			localConstructor = Courier::class.java.getDeclaredConstructor(
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			)
			constructorRef = localConstructor
		}
		// Example: JSON holding only "name" leaves mask = 0xfffffffd, so only bit 1 is clear and
		// boxLabel, inputValue and checked start as empty strings.
		val instance = localConstructor!!.newInstance(boxLabel, name, inputValue, checked, mask, null)
		// A missing value key leaves the empty string set by the class body.
		instance!!.value = value ?: instance.value
		return instance
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value: Courier?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("boxLabel")
		stringAdapter.toJson(writer, value.boxLabel)
		writer.name("name")
		stringAdapter.toJson(writer, value.name)
		writer.name("inputValue")
		stringAdapter.toJson(writer, value.inputValue)
		writer.name("checked")
		stringAdapter.toJson(writer, value.checked)
		writer.name("value")
		stringAdapter.toJson(writer, value.value)
		writer.endObject()
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(Courier)"
	}

	init {
		options = Options.of("boxLabel", "name", "inputValue", "checked", "value")
		stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "boxLabel")
	}
}
