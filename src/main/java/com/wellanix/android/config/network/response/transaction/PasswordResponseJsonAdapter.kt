/*
 * Converts between JSON and PasswordResponse, mapping "success" to success and "errors" to the
 * error property. fromJson tracks which of the two keys appeared in a two-bit mask and calls the
 * cached default-argument constructor, so missing keys take the class defaults: false and a fresh
 * ErrorData.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.ErrorData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PasswordResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "errors")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val errorDataAdapter: JsonAdapter<ErrorData> = moshi.adapter(
        ErrorData::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<PasswordResponse>? = null

    override fun fromJson(reader: JsonReader): PasswordResponse {
        var success = false
        var error: ErrorData? = null
        // Each property read clears its bit; bits still set make the constructor use the default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for success throws instead of falling back to false.
                    success = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null for "errors" sets error to null, while a missing key leaves
                    // bit 1 set and yields ErrorData(). For a body holding only success, the mask
                    // is -1 & 0xfffffffe = -2.
                    error = errorDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor signature is boolean, ErrorData, int mask, marker; it is cached after
        // the first lookup.
        val localConstructor: Constructor<PasswordResponse> = this.constructorRef
            ?: PasswordResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                ErrorData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            success,
            error,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PasswordResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("errors")
        // The key is written as "errors", matching what fromJson reads, although the property is
        // named error.
        errorDataAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PasswordResponse)"
}
