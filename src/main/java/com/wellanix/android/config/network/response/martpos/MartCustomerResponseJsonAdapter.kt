/*
 * Converts MartCustomerResponse to and from JSON with Moshi. fromJson matches each key to a
 * per-type delegate adapter and records the keys it has seen in a bitmask. It then builds the
 * object through the Kotlin defaults constructor, which is found by reflection once and cached.
 * toJson writes all five keys in a fixed order with the same delegates.
 */
package com.wellanix.android.config.network.response.martpos

import com.wellanix.android.data.transaction.Customer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartCustomerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MartCustomerResponse>() {
    /**
     * Key order fixes the indices that selectName returns, so reordering these strings means
     * renumbering the when branches and their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "success", "message", "rows", "cr")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rows")

    private val customerListAdapter: JsonAdapter<List<Customer>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Customer::class.java),
            emptySet(), "customerList")

    /**
     * Volatile so other threads see the cached constructor; concurrent first reads may each look
     * it up.
     */
    @Volatile
    private var constructorRef: Constructor<MartCustomerResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MartCustomerResponse)"

    override fun fromJson(reader: JsonReader): MartCustomerResponse {
        var status: String? = null
        // Primitive fields start at false and 0 rather than null because the reflective
        // constructor unboxes them; the value is ignored when its mask bit stays set.
        var success: Boolean? = false
        var message: String? = null
        var rows: Int? = 0
        var customerList: List<Customer>? = null
        // Each field read clears its bit; fields whose bit stays set take their default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped; a repeated key is read again and its last
            // value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is kept and still clears bit 0, so status becomes null
                    // rather than its empty default.
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for success, rows or cr throws JsonDataException naming the
                    // property and the key.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    rows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows", "rows",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    customerList = customerListAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("customerList", "cr", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The trailing Int takes the mask, and the marker type selects the synthetic defaults
        // constructor; null is passed for the marker.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<MartCustomerResponse> = this.constructorRef ?:
                MartCustomerResponse::class.java.getDeclaredConstructor(String::class.java,
                 Boolean::class.javaPrimitiveType, String::class.java,
                 Int::class.javaPrimitiveType, List::class.java,
                 Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
        }
        // Example: if only status and rows are present, bits 0 and 3 are cleared and the mask is
        // -10, so success, message and customerList keep false, an empty string and an empty list.
        return localConstructor.newInstance(
            status,
            success,
            message,
            rows,
            customerList,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: MartCustomerResponse?) {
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
        writer.name("rows")
        intAdapter.toJson(writer, value.rows)
        writer.name("cr")
        customerListAdapter.toJson(writer, value.customerList)
        writer.endObject()
    }
}
