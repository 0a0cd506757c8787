/*
 * Converts between JSON objects and HistoryCustomerResponse with Moshi. fromJson walks the object
 * once, storing each known key in a local and clearing that key's bit in mask0, and it skips
 * unknown keys. The cached defaults constructor then receives the locals plus the mask, so any key
 * not seen gets the property's declared default. toJson writes the five keys back in a fixed
 * order, mapping results to "results" and customerList to "rows".
 */
package com.wellanix.android.config.network.response.customer

import app.data.net.LiveDataUtils
import com.wellanix.android.data.entry.HistoryCustomer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryCustomerResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<HistoryCustomerResponse>() {
    /**
     * These are positions 0 to 4 for selectName; reordering them without reordering the when
     * branches would store values in the wrong properties.
     */
    private val options = JsonReader.Options.of("status", "success", "message", "results", "rows")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "status")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

    /**
     * A single Int adapter serves results; there is no separate rows count in this shape.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "results")

    /**
     * The element type HistoryCustomer is folded into the list type that
     * LiveDataUtils.newParameterizedType builds, and the result is handed to moshi.adapter.
     */
    private val mutableListOfHistoryCustomerAdapter =
        moshi.adapter<MutableList<HistoryCustomer>>(LiveDataUtils.newParameterizedType(MutableList::class.java,
            HistoryCustomer::class.java), emptySet(), "customerList")

    /**
     * Stays null until the first fromJson call resolves the constructor, after which every call
     * reuses it; volatile publishes the cached value across threads.
     */
    @Volatile
    private var constructorRef: Constructor<HistoryCustomerResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HistoryCustomerResponse)"

    override fun fromJson(reader: JsonReader): HistoryCustomerResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var customerList: MutableList<HistoryCustomer>? = null
        // Bits 0 to 4 stand for status, success, message, results and customerList, and a set bit
        // means use the default. Example: a body holding only "success" and "results" ends with -1
        // and ~2 and ~8 = -11, so status, message and customerList take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    // A null from the Boolean adapter throws instead of storing false; results and
                    // the "rows" list are handled the same way.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                        "results", reader)
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }
                4 -> {
                    // Here "rows" carries the list itself, unlike BankResponse, where "rows" is an
                    // Int.
                    customerList =
                        mutableListOfHistoryCustomerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerList",
                            "rows", reader)
                    mask0 = mask0 and 0xffffffefL.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The defaults constructor takes the bit mask; set bits fall back to the property defaults.
        val localConstructor: Constructor<HistoryCustomerResponse> = this.constructorRef
            ?: HistoryCustomerResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                MutableList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                status,
                success,
                message,
                results,
                customerList,
                mask0,
                null
        )
    }

    /**
     * A null value is refused rather than written as JSON null, so callers needing that must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: HistoryCustomerResponse?) {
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
        mutableListOfHistoryCustomerAdapter.toJson(writer, value.customerList)
        writer.endObject()
    }
}
