/*
 * Converts a stock response between JSON and ProductStockResponse, reading the list of
 * ProductStock from the key productprice and the count from results. fromJson matches each key
 * against options and delegates the value to a typed adapter. It clears one mask bit per property
 * it reads, and then calls the cached default-argument constructor, which supplies the data class
 * defaults for every bit still set. toJson emits the five keys in the same order, using the same
 * adapters.
 */
package com.wellanix.android.config.network.response

import b.e.a.b.q.n

import com.wellanix.android.data.transaction.ProductStock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProductStockResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProductStockResponse>() {
    /**
     * The branch numbers in fromJson follow this order, so it must stay aligned with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "productprice")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "result")
    private val listOfProductStockAdapter: JsonAdapter<List<ProductStock>> = moshi.adapter(n.t0(
        List::class.java, ProductStock::class.java), emptySet(), "productStockList")

    /**
     * Looked up lazily and reused; reading it once into a local in fromJson avoids reading the
     * volatile field twice.
     */
    @Volatile
    private var constructorRef: Constructor<ProductStockResponse>? = null

    override fun fromJson(reader: JsonReader): ProductStockResponse {
        reader.beginObject()
        // Each property that was read clears its bit; the bits still set get their default values
        var _mask0 = -1
        var status: String? = null
        // Only a placeholder: if success is never read, bit 1 stays set and the data class default
        // false is used instead.
        var success: Boolean? = false
        var message: String? = null
        var result: Int? = 0
        var productStockList: List<ProductStock>? = null
        // Example: an object with only results and productprice gives mask -1 and -9 and -17 =
        // -25. Bits 0 to 2 remain set, so status is "", success is false and message is "".
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                if (index != 4) {
                                    continue
                                }
                                val listFromList = this.listOfProductStockAdapter.fromJson(reader)
                                // A literal null for productprice aborts parsing with a
                                // JsonDataException. Leaving the key out keeps the empty ArrayList
                                // default.
                                if (listFromList == null) {
                                    val list=Util.unexpectedNull("productStockList", "productprice", reader)
                                    throw list
                                }
                                productStockList = listFromList
                                _mask0 = _mask0 and -17
                            } else {
                                val intFromJson = this.intAdapter.fromJson(reader)
                                if (intFromJson == null) {
                                    val unexpectedNull = Util.unexpectedNull(
                                        "result", "results", reader)
                                    throw unexpectedNull
                                }
                                result = intFromJson
                                _mask0 = _mask0 and -9
                            }
                        } else {
                            message = this.nullableStringAdapter.fromJson(reader)
                            _mask0 = _mask0 and -5
                        }
                    } else {
                        val booleanFromJson = this.booleanAdapter.fromJson(reader)
                        if (booleanFromJson == null) {
                            val unexpectedNull = Util.unexpectedNull(
                                "success", "success", reader)
                            throw unexpectedNull
                        }
                        success = booleanFromJson
                        _mask0 = _mask0 and -3
                    }
                } else {
                    // Unlike a missing key, an explicit null here yields null and not the ""
                    // default.
                    status = this.nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and -2
                }
            } else {
                // An unrecognised key is skipped together with its value, so extra fields sent by
                // the server do not break parsing.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // The synthetic constructor fills in defaults for the properties flagged in the mask
        var constructor = this.constructorRef
        if (constructor == null) {
            // The parameter list is the five properties, then the Int mask, then the marker type
            // that Kotlin adds for default arguments.
            constructor = ProductStockResponse::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
        }
        return constructor.newInstance(
            status, success, message, result, productStockList, _mask0, null)
    }

    /**
     * A null argument raises NullPointerException instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, productStockResponse: ProductStockResponse?) {
        if (productStockResponse != null) {
            // All five keys are always written, so a parsed response that had missing fields comes
            // back with its defaults filled in.
            writer.beginObject()
            writer.name("status")
            this.nullableStringAdapter.toJson(writer, productStockResponse.status)
            writer.name("success")
            this.booleanAdapter.toJson(writer, productStockResponse.success)
            writer.name("message")
            this.nullableStringAdapter.toJson(writer, productStockResponse.message)
            writer.name("results")
            this.intAdapter.toJson(writer, productStockResponse.result)
            writer.name("productprice")
            this.listOfProductStockAdapter.toJson(writer, productStockResponse.productStockList)
            writer.endObject()
            return
        }
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("GeneratedJsonAdapter(")
        sb.append("ProductStockResponse")
        sb.append(')')
        return sb.toString()
    }
}
