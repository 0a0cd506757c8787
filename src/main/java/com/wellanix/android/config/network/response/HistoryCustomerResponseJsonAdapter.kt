/*
 * Turns a JSON object into a HistoryCustomerResponse and writes one back, matching keys by index
 * against a fixed option list. Reading stores each recognized value in a local and records which
 * keys appeared in a bitmask. It then builds the object through the data class's default-aware
 * constructor, so absent keys get their declared defaults. That constructor is found by reflection
 * once and kept in a shared field for later calls.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.entry.HistoryCustomer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryCustomerResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<HistoryCustomerResponse>() {
    /**
     * Holds the constructor found on the first parse; Volatile makes the stored reference visible
     * to other threads calling fromJson.
     */
    @Volatile
    private var constructorRef: Constructor<HistoryCustomerResponse>? = null

    /**
     * selectName returns the index of the matched key in this list, so the order here must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "rows")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "results")

    private val listOfHistoryCustomerAdapter: JsonAdapter<List<HistoryCustomer>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HistoryCustomer::class.java),
                    emptySet(), "customerList")

    override fun fromJson(reader: JsonReader): HistoryCustomerResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var customerList: List<HistoryCustomer>? = null
        // Every bit starts set, meaning use the default, and each read key clears its bit; JSON
        // with only success and rows leaves 0x1, 0x4 and 0x8 set, so status, message and results
        // become "", "" and 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted and still clears the bit, so status ends
                    // as null rather than the empty-string default.
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A JSON null for success throws instead of falling back to false, because the
                    // property is non-null.
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "success",
                                    "success",
                                    reader
                            )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    results = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "results",
                                    "results",
                                    reader
                            )
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // A null rows value likewise throws, while a missing rows key keeps the
                    // empty-list default.
                    customerList = listOfHistoryCustomerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "customerList",
                                    "rows",
                                    reader
                            )
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Both the name and its value are consumed so the reader is positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent properties are filled with their defaults through the synthetic constructor
        val localConstructor: Constructor<HistoryCustomerResponse> = this.constructorRef
                ?: HistoryCustomerResponse::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The bitmask tells the constructor which arguments to replace with defaults; the trailing
        // null fills the marker parameter.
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
     * Writes all five properties under their JSON keys, so customerList goes out as rows; a null
     * response is rejected.
     */
    override fun toJson(writer: JsonWriter, value: HistoryCustomerResponse?) {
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
        writer.name("rows")
        listOfHistoryCustomerAdapter.toJson(writer, value.customerList)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("HistoryCustomerResponse").append(')')
    }
}
