/*
 * Converts EditProfileResponse to and from JSON with Moshi, following the same pattern as the
 * other response adapters but with three keys. fromJson gathers status, success and message,
 * tracks the keys that were present in a three-bit mask, and passes everything to the Kotlin
 * defaults constructor found through reflection. That constructor is cached after the first call.
 * toJson writes the three keys in fixed order.
 */
package com.wellanix.android.config.network.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter class for [EditProfileResponse]
 */
class EditProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EditProfileResponse>() {

    /**
     * Positions 0, 1 and 2 select the matching branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    @Volatile
    private var constructorRef: Constructor<EditProfileResponse>? = null

    override fun fromJson(reader: JsonReader): EditProfileResponse {
        var success: Boolean? = null
        var status: String? = null
        var message: String? = null
        // Only bits 0 to 2 are used. Example: a body containing only message clears bit 2, giving
        // 0xFFFFFFFB, so status becomes "" and success false.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status =
                        stringAdapter.fromJson(reader)
                    // A JSON null for status still counts as present and yields null, not "".
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    success =
                        booleanAdapter.fromJson(reader)
                    // An explicit null for success is a parse error; an omitted success simply
                    // keeps the default false.
                    if (success == null) {
                        throw Util.unexpectedNull("success",
                            "success",
                            reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    message =
                        stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        val constructorRefValue = this.constructorRef
        // Three property types, then the Int mask and the DefaultConstructorMarker, as the
        // defaults constructor expects.
        val constructor: Constructor<EditProfileResponse> =
            constructorRefValue ?:
            EditProfileResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        // success ?: false only supplies a primitive placeholder when the key was absent, which
        // the still-set mask bit overrides with the declared default.
        return constructor.newInstance(status,
            success ?: false,
            message, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: EditProfileResponse?) {
        if (value == null) {
            throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(47)
        sb.append("GeneratedJsonAdapter(")
        sb.append("EditProfileResponse")
        sb.append(')')
        return sb.toString()
    }
}
