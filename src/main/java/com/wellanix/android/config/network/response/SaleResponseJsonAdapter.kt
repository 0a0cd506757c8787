/*
 * Converts JSON objects to SaleResponse and back for Moshi, with the key jual feeding saleList.
 * Reading walks the object once, delegating each known key to a type adapter and clearing that
 * key's bit in a mask. The values and the mask then go to SaleResponse's defaults constructor,
 * which is resolved by reflection once and cached. Writing always outputs status, success,
 * message, results and jual in that order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.sale.Sale
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 *
 * Kelas adapter untuk data response penjualan.
 *
 */
class SaleResponseJsonAdapter (moshi: Moshi) : JsonAdapter<SaleResponse>(){
    /**
     * selectName returns positions in this list, from 0 for status to 4 for jual, and the when
     * branches in fromJson match these one to one.
     */
    private val options = JsonReader.Options.of("status", "success",
        "message", "results", "jual")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "status")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "results")
    private val listOfSaleAdapter = moshi.adapter<List<Sale>>(Types.newParameterizedType(List::class.java, Sale::class.java), emptySet(), "saleList")

    @Volatile
    private var constructorRef: Constructor<SaleResponse>? = null


    /**
     * Fungsi untuk menerjemahkan variabel dengan yang ada di JSON.
     *
     * @param reader final JsonReader variabel.
     *
     * @return SaleResponse data class.
     *
     */
    override fun fromJson(reader: JsonReader): SaleResponse {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        var results: Int = 0
        var saleList: List<Sale>? = null
        // All bits set means every key is missing, and each read clears one bit, from bit 0 for
        // status to bit 4 for jual. For example, a body with only success and jual leaves
        // 0xffffffed, so status and message default to "" and results defaults to 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // The primitive success rejects an explicit null with an error naming the
                    // property and the key. Omitting the key instead leaves bit 1 set, so the
                    // default false applies.
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("results", "results", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // A null jual array throws, while a missing one leaves bit 4 set and saleList
                    // becomes an empty list.
                    saleList = listOfSaleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("saleList", "jual", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
        SaleResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Passing the mask tells the constructor which of the first five arguments to replace with
        // defaults, and the trailing null fills its marker parameter.
        return localConstructor.newInstance(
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
     *
     * Fungsi untuk menerjemahkan variabel kedalam JSON.
     *
     * @param writer final JsonWriter variabel.
     *
     * @param value Mapping variabel dengan varibel data class.
     *
     */
    override fun toJson(writer: JsonWriter, value: SaleResponse?) {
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
        // saleList is written under jual, which is the key fromJson reads it from.
        writer.name("jual")
        listOfSaleAdapter.toJson(writer, value.saleList)
        writer.endObject()
    }


    /**
     * Fungsi untuk menampilkan nilai String, sebagai nama adapter.
     *
     * @return String nama adapter.
     *
     */
    override fun toString(): String ="GeneratedJsonAdapter(SaleResponse)"
}
