/*
 * Maps EditProfileResponse to and from a JSON object with three keys. fromJson records the keys it
 * finds in mask0 and then builds the result with the defaults-aware constructor, so absent keys
 * keep their declared defaults. toJson writes all three keys in order.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The [JsonAdapter] for [EditProfileResponse].
 *
 * ### Required parameters
 *
 * The generated [JsonAdapter] requires the following parameter(s):
 * - None
 */
class EditProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EditProfileResponse>()
{

	val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message")

	val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

	/**
	 * The non-null adapter for success lets fromJson tell a JSON null apart from a missing key.
	 */
	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "success")

	@Volatile var constructorRef: Constructor<EditProfileResponse>? = null

	override fun fromJson(reader: JsonReader): EditProfileResponse = reader.run {
		beginObject()
		var status: String? = null
		var success: String? = null
		var message: String? = null
		// For example, a JSON object with status and success clears bits 0 and 1, leaving
		// 0xfffffffc, so only message takes its default.
		var mask0 = -1
		while (hasNext()) {
			when (selectName(options)) {
				0 -> {
					status = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					success = stringAdapter.fromJson(reader)
					// An explicit null for success fails the read, while a missing key falls back
					// to the default.
					if (success == null) {
						throw Util.unexpectedNull("success", "success", reader)
					}
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					message = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					skipName()
					skipValue()
				}
			}
		}
		endObject()
		// The parameters are the three Strings, then the mask and the marker that pick the
		// defaults-aware constructor.
		val localConstructor = constructorRef ?:
				EditProfileResponse::class.java.getDeclaredConstructor(
					String::class.java,
					String::class.java,
					String::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
				).also {
					constructorRef = it
				}
		localConstructor.newInstance(
			status,
			success,
			message,
			mask0,
			/* DefaultConstructorMarker */ null
		)
	}

	override fun toJson(writer: JsonWriter, value: EditProfileResponse?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("status")
		nullableStringAdapter.toJson(writer, value.status)
		writer.name("success")
		// success is written through the non-null adapter because the property can never hold
		// null.
		stringAdapter.toJson(writer, value.success)
		writer.name("message")
		nullableStringAdapter.toJson(writer, value.message)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(EditProfileResponse)"
}
