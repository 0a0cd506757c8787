/*
 * Converts ErrorMessage to and from a JSON object with the keys id and reason, using an Int
 * adapter for id and a String adapter for reason.
 */
package com.wellanix.android.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "reason")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reason")

    override fun fromJson(reader: JsonReader): ErrorMessage {
        // Defaults from ErrorMessage() stand in for absent keys: a body with only reason keeps id
        // 0, and one with only id keeps reason as the empty string.
        val error = ErrorMessage()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The id property is a non-null Int, so a null result here fails through
                // Util.unexpectedNull naming the id property.
                0 -> error.id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> error.reason = stringAdapter.fromJson(reader)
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
     * A null ErrorMessage is refused; otherwise both names are always written, id first, so an id
     * of 0 is sent as 0.
     */
    override fun toJson(writer: JsonWriter, value: ErrorMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorMessage)"
}
