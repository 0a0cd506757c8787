/*
 * Converts an Inbox message to and from a JSON object of eight keys: isBc and isRead go through
 * one Boolean adapter, and the six string fields through one String adapter. Unknown keys are
 * skipped with their values.
 */
package com.wellanix.android.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InboxJsonAdapter(moshi: Moshi) : JsonAdapter<Inbox>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "isBc", "isRead", "title", "description", "date", "image", "url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isBc")

    override fun fromJson(reader: JsonReader): Inbox {
        // Absent keys keep the Inbox() defaults, so a message without isRead stays false and is
        // shown as new.
        val inbox = Inbox()
        reader.beginObject()
        while (reader.hasNext()) {
            // The numbers are positions in options. For {"isRead":true,"title":"Hi"}, selectName
            // gives 2 and then 3, setting isRead true and title "Hi" while id, date and the rest
            // stay null.
            when (reader.selectName(options)) {
                0 -> inbox.id = stringAdapter.fromJson(reader)
                // isBc and isRead are non-null Booleans, so a null result fails through
                // Util.unexpectedNull naming the property.
                1 -> inbox.isBc = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBc", "isBc", reader)
                2 -> inbox.isRead = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRead", "isRead", reader)
                3 -> inbox.title = stringAdapter.fromJson(reader)
                4 -> inbox.description = stringAdapter.fromJson(reader)
                5 -> inbox.date = stringAdapter.fromJson(reader)
                6 -> inbox.image = stringAdapter.fromJson(reader)
                7 -> inbox.url = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return inbox
    }

    override fun toJson(writer: JsonWriter, value: Inbox?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order, so isBc and isRead always appear, even when
        // false.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("isBc")
        booleanAdapter.toJson(writer, value.isBc)
        writer.name("isRead")
        booleanAdapter.toJson(writer, value.isRead)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Inbox)"
}
