/*
 * Decodes JSON objects keyed status, success, message, results and rows into MartSaleResponse,
 * with rows becoming saleList, and encodes them back. Keys may come in any order and unknown ones
 * are skipped; a bitmask tracks which fields were present, and the defaults constructor reads it
 * so missing fields keep their declared defaults.
 */
package com.wellanix.android.config.network.response.martsale

import com.wellanix.android.data.mart.sale.MartSale
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartSaleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MartSaleResponse>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("status", "success", "message", "results", "rows")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "results")

    /**
     * Each element of the rows array is decoded by Moshi's adapter for MartSale, resolved once
     * here for the parameterized list type.
     */
    private val saleListAdapter: JsonAdapter<MutableList<MartSale>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, MartSale::class.java), emptySet(), "saleList")

    @Volatile
    private var constructorRef: Constructor<MartSaleResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MartSaleResponse)"
    override fun fromJson(reader: JsonReader): MartSaleResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var saleList: MutableList<MartSale>? = null
        // Starts with every bit set, so all parameters count as defaulted until their key is read;
        // a key seen twice just overwrites the local and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    results = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("results", "results", reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    // A JSON null for rows throws, naming the property saleList and the key rows;
                    // an absent rows key instead yields the empty-list default.
                    saleList = saleListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("saleList", "rows", reader)
                    mask0 = mask0 and -17
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName gave -1, so the unknown name and its whole value, nested objects
                    // or arrays included, are consumed before the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: for {"success":true} the mask is -1 and -3 = -3, so every parameter except
        // success takes its default.
        val constructor = constructorRef ?: MartSaleResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return constructor.newInstance(
                status,
                success,
                message,

                results,

                saleList,

                mask0,
                null
        )
    }

    /**
     * A null value throws instead of writing JSON null; the five keys are written in this fixed
     * order whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, value: MartSaleResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("rows")
        saleListAdapter.toJson(writer, value.saleList)
        writer.endObject()
    }
}
