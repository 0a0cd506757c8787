/*
 * Reads and writes CountryResponse JSON through Moshi. fromJson collects each matched value into a
 * local variable, clears one mask bit per key it sees, and then builds the object through the
 * reflectively found Kotlin defaults constructor, so missing keys take the declared defaults.
 * toJson always emits status, success, message, rows and negara in that order. The element
 * adapters and the cached constructor are shared by every call on this adapter instance.
 */
package com.wellanix.android.config.network.response.user

import app.data.net.LiveDataUtils
import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter class for [CountryResponse]
 */
class CountryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CountryResponse>() {

    /**
     * The when branches in fromJson depend on these positions: index 3 is rows and index 4 is
     * negara.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "success", "message", "rows", "negara")

    /**
     * The same adapter serves status and message, since both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "rows")

    private val listOfItemAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(LiveDataUtils.newParameterizedType(List::class.java, Item::class.java),
            emptySet(), "countryList")

    @Volatile
    private var constructorRef: Constructor<CountryResponse>? = null

    override fun fromJson(reader: JsonReader): CountryResponse {
        var status: String? = null
        var success: Boolean? = null
        var message: String? = null
        var rows: Int? = null
        var countryList: List<Item>? = null
        // Bits 0 to 4 follow the parameter order. Example: a body with status, rows and negara
        // clears bits 0, 3 and 4, giving 0xFFFFFFE6, so success defaults to false and message to
        // "".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name and value alike, so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status =
                        stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    success =
                        booleanAdapter.fromJson(reader)
                    if (success == null) {
                        // A null success or rows in the JSON is rejected, because those properties
                        // cannot hold null, while an omitted key just keeps its default.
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
                3 -> {
                    rows =
                        intAdapter.fromJson(reader)
                    if (rows == null) {
                        throw Util.unexpectedNull("rows",
                            "rows",
                            reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    countryList =
                        listOfItemAdapter.fromJson(reader)
                    // The error reports countryList as the property and negara as the JSON key it
                    // came from.
                    if (countryList == null) {
                        throw Util.unexpectedNull("countryList",
                            "negara",
                            reader)
                    }
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        val constructorRefValue = this.constructorRef
        // Matches the defaults constructor signature: the five property types, an Int mask and the
        // DefaultConstructorMarker.
        val constructor: Constructor<CountryResponse> =
            constructorRefValue ?:
            CountryResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // false and 0 are placeholders for absent primitives; the set mask bits make the
        // constructor use the declared defaults instead, and the final null fills the marker slot.
        return constructor.newInstance(status,
            success ?: false,
            message, rows ?: 0, countryList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CountryResponse?) {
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
        writer.name("rows")
        intAdapter.toJson(writer, value.rows)
        writer.name("negara")
        listOfItemAdapter.toJson(writer, value.countryList)
        writer.endObject()
    }

    override fun toString(): String {
        // Yields GeneratedJsonAdapter(CountryResponse).
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(")
        sb.append("CountryResponse")
        sb.append(')')
        return sb.toString()
    }
}
