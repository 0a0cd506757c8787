/*
 * Converts JSON objects to PurchaseTempListResponse and back for Moshi, mapping the keys status,
 * success, message, results and invoice onto five properties, with invoice feeding tempList.
 * Reading passes each known key to a delegate adapter built in the constructor and records in a
 * bit mask which keys appeared. The values and the mask then go to the class's defaults
 * constructor, which is found by reflection once and cached. Writing emits all five keys in a
 * fixed order through the same delegates.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.purchaseorder.PurchaseTemp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 *
 * Kelas adapter untuk data pembelian order sementara.
 *
 */
class PurchaseTempListResponseJsonAdapter (moshi : Moshi): JsonAdapter<PurchaseTempListResponse>(){
    /**
     * Key order fixes the indexes selectName returns below, from 0 for status through 4 for
     * invoice; reordering this list without renumbering the when branches sends values to the
     * wrong properties.
     */
    private val options = JsonReader.Options.of("status", "success",
        "message", "results", "invoice")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "status")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "results")
    private val listOfPurchaseTempAdapter = moshi.adapter<List<PurchaseTemp>>(Types.newParameterizedType(List::class.java, PurchaseTemp::class.java), emptySet(), "tempList")


    @Volatile
    private var constructorRef: Constructor<PurchaseTempListResponse>? = null


    /**
     * Fungsi untuk menerjemahkan variabel dengan yang ada di JSON.
     *
     * @param reader final JsonReader variabel.
     *
     * @return PurchaseTempListResponse data class.
     *
     */
    override fun fromJson(reader: JsonReader): PurchaseTempListResponse {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        var results: Int = 0
        var tempList: List<PurchaseTemp>? = null
        // Bits that stay set mark missing keys, and each branch clears its own bit, from bit 0 for
        // status to bit 4 for invoice. For example, a body with only status and success leaves
        // 0xfffffffc, so message, results and tempList take their declared defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice it is read again, and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A null success throws an error naming the property and the key. A missing
                    // key instead keeps false here and leaves bit 1 set, so the default applies.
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
                    tempList = listOfPurchaseTempAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tempList", "invoice", reader)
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
        PurchaseTempListResponse::class.java.getDeclaredConstructor(
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace with defaults, and
        // the trailing null fills its marker parameter.
        return localConstructor.newInstance(
            status,
            success,
            message,
            results,
            tempList,
            mask0,
            null
        )
    }


    /**
     * Fungsi untuk menerjemahkan variabel kedalam JSON.
     *
     * @param writer final JsonWriter variabel.
     *
     * @param value Mapping variabel dengan varibel data class.
     *
     */
    override fun toJson(writer: JsonWriter, value: PurchaseTempListResponse?) {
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
        writer.name("invoice")
        // tempList goes back out under the key invoice, which is the name fromJson reads it from.
        listOfPurchaseTempAdapter.toJson(writer, value.tempList)
        writer.endObject()
    }


    /**
     * Fungsi untuk manghasilkan nilai String.
     *
     * @return String nama adapter.
     *
     */
    override fun toString(): String = "GeneratedJsonAdapter(PurchaseTempListResponse)"
}
