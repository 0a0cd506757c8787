/*
 * Converts ProvinceResponse to and from a JSON object with Moshi. Decoding walks the object key by
 * key, hands each matched value to a delegate adapter and clears that key's bit in a mask. The
 * reflective constructor that takes the mask is resolved once, cached in constructorRef and
 * invoked, so properties whose bits are still set fall back to the data class defaults. Encoding
 * writes every property under its JSON key, nulls included.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProvinceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProvinceResponse>() {
    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * rely on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
        "results", "provinsi")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "results")

    private val listOfItemAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(),
            "provinceList")

    @Volatile
    private var constructorRef: Constructor<ProvinceResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProvinceResponse)"

    override fun fromJson(reader: JsonReader): ProvinceResponse {
        var status: String? = null
        // These primitive placeholders keep the reflective call from unboxing null into boolean or
        // int parameters when a key is absent.
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var provinceList: List<Item>? = null
        // Bits 0 to 4 stand for status, success, message, results and provinsi in that order, and
        // a set bit tells the constructor to use the default. If only status and provinsi arrive,
        // the mask becomes 0xffffffee, so success, message and results fall back to false, an
        // empty string and 0.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null for results or provinsi throws through Util.unexpectedNull,
                    // which names both the property and the key; only status and message accept
                    // null.
                    results = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    provinceList = listOfItemAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("provinceList", "provinsi", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // selectName gives -1 for names outside options, and both the name and its
                    // value must be consumed before the next key can be read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<ProvinceResponse> = this.constructorRef ?:
        ProvinceResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
        also { this.constructorRef = it }
        return localConstructor.newInstance(
            status,
            success,
            message,
            results,
            provinceList,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProvinceResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("provinsi")
        listOfItemAdapter.toJson(writer, value.provinceList)
        writer.endObject()
    }
}
