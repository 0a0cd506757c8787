/*
 * Reads and writes CourierResponse as JSON for Moshi. fromJson matches five keys against options,
 * decodes each with a delegate adapter and records in a bit mask which keys appeared. It then
 * builds the object through the class's defaults constructor, which is looked up once by
 * reflection and kept in constructorRef. toJson emits all five keys.
 */
package com.wellanix.android.config.network.response.commercetransaction

import com.wellanix.android.data.Item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CourierResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CourierResponse>() {
    /**
     * Positions 0 to 4 here must match the when branches and the mask bits: the key at index i
     * clears bit i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "ganti_kurir")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "results")

    private val listAdapter: JsonAdapter<List<Item>> = moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(), "list")

    override fun toString(): String = "GeneratedJsonAdapter(CourierResponse)"

    /**
     * This is cached after the first fromJson call, and concurrent first calls may each look it
     * up, which only repeats identical work.
     */
    @Volatile
    private var constructorRef: Constructor<CourierResponse>? = null

    override fun fromJson(reader: JsonReader): CourierResponse {
        reader.beginObject()
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        // It starts as zero rather than null so newInstance can unbox it into the primitive int
        // parameter, and it goes unused while bit 3 stays set.
        var results: Int? = 0
        var list: List<Item>? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults.
        var mask = -1

        // A duplicated key is decoded again, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // As with status, a null message is kept as null and still counts as present,
                    // so the default is not used.
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // A missing ganti_kurir key keeps bit 4 set and yields the constructor's
                    // default list, while an explicit null throws instead.
                    list = listAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "ganti_kurir", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Synthetic defaults constructor: the mask selects which arguments are replaced by defaults.
        val localConstructor: Constructor<CourierResponse> = constructorRef
                ?: CourierResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: an empty JSON object leaves the mask at -1, so every property takes its
        // default. JSON with only success and results gives 0xfffffff5 (-11).
        return localConstructor.newInstance(status, success, message, results, list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CourierResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The order of writes matches options, though fromJson accepts keys in any order.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("ganti_kurir")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
