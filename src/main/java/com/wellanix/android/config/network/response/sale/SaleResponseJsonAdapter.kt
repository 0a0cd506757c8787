/*
 * Reads and writes SaleResponse as a JSON object through Moshi. fromJson loops over the object's
 * keys, maps each to an options index, decodes the value with the matching type adapter and clears
 * one bit per key in mask0. A constructor found once by reflection then takes the values plus
 * mask0 and applies the class defaults wherever a bit is still set. toJson emits the five keys in
 * one fixed order.
 */
package com.wellanix.android.config.network.response.sale

import com.wellanix.android.data.sale.Sale
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SaleResponse>() {
    /**
     * selectName returns positions in this list, so reordering it without changing the when
     * branches sends values to the wrong fields.
     */
    private val options = JsonReader.Options.of("status", "success",
    "message", "results", "jual")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
    "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
    "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

    private val saleListAdapter = moshi.adapter<MutableList<Sale>>(Types.newParameterizedType(MutableList::class.java,
    Sale::class.java), emptySet(), "saleList")

    // Cached synthetic constructor that applies the default values
    @Volatile
    private var constructorRef: Constructor<SaleResponse>? = null

    override fun fromJson(reader: JsonReader): SaleResponse {
        // Start values only matter for keys that are present; absent keys keep their mask bit set
        // and get the class default.
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var saleList: MutableList<Sale>? = null
        // A cleared bit marks a parameter read from JSON; a set bit takes the default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null stays null, while a missing status key gives "" through the
                    // default.
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                            "results", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // A null "jual" value throws, but a missing "jual" key yields the default
                    // empty list.
                    saleList = saleListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saleList",
                            "jual", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys and their values are dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looked up by reflection while constructorRef is null, then cached; it takes the five
        // fields, the Int mask and the marker type.
        val localConstructor: Constructor<SaleResponse> = this.constructorRef
                ?: SaleResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.java, String::class.java, Int::class.java, MutableList::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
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

    override fun toJson(writer: JsonWriter, value: SaleResponse?) {
        // Null input is rejected; wrap the adapter with nullSafe() to write null.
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
        writer.name("jual")
        saleListAdapter.toJson(writer, value.saleList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SaleResponse)"
}
