/*
 * Reads and writes a Banner as a JSON object with the five keys id, title, description, image and
 * url, with one String adapter serving every field. Reading starts from Banner() defaults, so a
 * key that is absent leaves its property null.
 */
package com.wellanix.android.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "image", "url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): Banner {
        val banner = Banner()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key. For
            // {"id":"0","foo":1}, id is set to "0" and foo is skipped with its value, so the other
            // properties stay null.
            when (reader.selectName(options)) {
                0 -> banner.id = stringAdapter.fromJson(reader)
                1 -> banner.title = stringAdapter.fromJson(reader)
                2 -> banner.description = stringAdapter.fromJson(reader)
                3 -> banner.image = stringAdapter.fromJson(reader)
                4 -> banner.url = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return banner
    }

    override fun toJson(writer: JsonWriter, value: Banner?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written in options order, whatever their values.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Banner)"
}
