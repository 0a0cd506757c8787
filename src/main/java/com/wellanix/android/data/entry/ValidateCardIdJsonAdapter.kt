/*
 * Reads and writes ValidateCardId as a JSON object with string keys ci and cn. fromJson matches
 * each key against options, parses values through one shared String adapter and builds the result
 * after endObject; toJson writes both keys in that order.
 */
package com.wellanix.android.data.entry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateCardIdJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateCardId>() {
    /**
     * Index order here fixes the when branches in fromJson: 0 is ci, 1 is cn.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ci", "cn")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ci")

    override fun fromJson(reader: JsonReader): ValidateCardId {
        var ci: String? = null
        var cn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Explicit null fails here; an absent key fails at construction.
                0 -> ci = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ci", "ci", reader)
                1 -> cn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cn", "cn", reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ValidateCardId(
            ci = ci ?: throw Util.missingProperty("ci", "ci", reader),
            cn = cn ?: throw Util.missingProperty("cn", "cn", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateCardId?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ci")
        stringAdapter.toJson(writer, value.ci)
        writer.name("cn")
        stringAdapter.toJson(writer, value.cn)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidateCardId)"
}
