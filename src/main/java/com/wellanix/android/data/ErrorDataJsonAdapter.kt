/*
 * Converts ErrorData to and from a JSON object with the single key message; any other key in the
 * input is skipped along with its value.
 */
package com.wellanix.android.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorDataJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ErrorData {
        // Starting from ErrorData() means a body without a message key keeps the default empty
        // string.
        val error = ErrorData()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> error.message = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return error
    }

    /**
     * A null ErrorData is refused with a NullPointerException rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ErrorData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorData)"
}
