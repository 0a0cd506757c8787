/*
 * Reads and writes ProductOrderListResponse as JSON through Moshi. Keys are matched against a
 * fixed name table, each value is parsed by a delegate adapter, and a bit mask tracks which
 * properties appeared. The object is then built through the Kotlin defaults constructor, so
 * missing keys keep their declared defaults. toJson emits status, success, message, results and
 * rows in that fixed order.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.purchaseorder.OrderProduct

import java.lang.reflect.Constructor

class ProductOrderListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProductOrderListResponse>() {
    /**
     * The index selectName returns follows this order and drives the when in fromJson; names not
     * listed give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "success", "message", "results", "rows")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "results")
    /**
     * Parses the rows array; its property name productList is used when reporting errors.
     */
    private val listOfOrderProductAdapter: JsonAdapter<List<OrderProduct>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderProduct::class.java),
                emptySet(), "productList")

    override fun toString(): String = "GeneratedJsonAdapter(ProductOrderListResponse)"

    /**
     * Cached after the first reflective lookup; the volatile write lets other threads reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<ProductOrderListResponse>? = null

    override fun fromJson(reader: JsonReader): ProductOrderListResponse {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        var results: Int = 0
        var productList: List<OrderProduct>? = null
        // A set bit tells the defaults constructor to use the declared default, and each key found
        // clears one bit, bit 0 for status through bit 4 for rows. A body with only rows ends with
        // mask = -1 and -17 = -17, leaving bits 0 to 3 set, so status and message become "",
        // success false and results 0.
        var mask = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null clears the bit too, so status ends up null instead of "".
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4294967294L.toInt()
                }
                1 -> {
                    // A JSON null for success is rejected with an error naming the key.
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 4294967293L.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4294967291L.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and 4294967287L.toInt()
                }
                4 -> {
                    productList = listOfOrderProductAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productList", "rows", reader)
                    mask = mask and 4294967279L.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // MutableList and List both map to java.util.List, so this lookup matches the productList
        // parameter.
        val localConstructor: Constructor<ProductOrderListResponse> =
            this.constructorRef ?: ProductOrderListResponse::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
        // The mask and a null marker follow the five values; arguments whose bit is still set are
        // replaced by defaults.
        return localConstructor.newInstance(status, success, message, results,
                productList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ProductOrderListResponse?) {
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
        listOfOrderProductAdapter.toJson(writer, value.productList)
        writer.endObject()
    }
}
