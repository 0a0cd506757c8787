/*
 * Converts a product response between JSON and ProductResponse, mapping the keys status, success,
 * message, results and product onto the properties status, success, message, result and
 * productList. fromJson reads the object once and passes each known key to the adapter for its
 * type. It records in a bitmask which properties were present, then builds the object through the
 * class's default-argument constructor, which it looks up by reflection once and keeps in
 * constructorRef. toJson writes all five keys back in a fixed order.
 */
package com.wellanix.android.config.network.response

import b.e.a.b.q.n

import com.wellanix.android.data.transaction.Product
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProductResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProductResponse>() {
    /**
     * selectName returns indexes in this order: 0 status, 1 success, 2 message, 3 results, 4
     * product. The branches in fromJson depend on these numbers, so reordering the names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "product")

    /**
     * Serves both status and message. It passes a JSON null through, whereas fromJson rejects a
     * null from the other three adapters.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "result")
    private val listOfProductAdapter: JsonAdapter<List<Product>> = moshi.adapter(n.t0(
        List::class.java, Product::class.java), emptySet(), "productList")

    @Volatile
    private var constructorRef: Constructor<ProductResponse>? = null

    override fun fromJson(reader: JsonReader): ProductResponse {
        reader.beginObject()
        // Each property that was read clears its bit; the bits still set get their default values
        var _mask0 = -1
        var status: String? = null
        // These starting values are placeholders. While a property's bit is still set, the
        // constructor ignores the value passed and uses the declared default.
        var success: Boolean? = false
        var message: String? = null
        var result: Int? = 0
        var productList: List<Product>? = null
        // Example: an object holding only success and product clears bits 1 and 4, so the mask is
        // -1 and -3 and -17 = -19. Bits 0, 2 and 3 stay set, so status, message and result take
        // their defaults.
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
                                val listFromList = this.listOfProductAdapter.fromJson(reader)
                                // An explicit null under product fails with a JsonDataException
                                // that names both the property and the JSON key. A missing product
                                // key leaves the default instead.
                                if (listFromList == null) {
                                    val unexpectedNull = Util.unexpectedNull(
                                        "productList",
                                        "product",
                                        reader)
                                    throw unexpectedNull
                                }
                                productList = listFromList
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
                    // An explicit JSON null still clears bit 0, so status becomes null rather than
                    // its default.
                    status = this.nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and -2
                }
            } else {
                // An unknown key is dropped together with its whole value, including any nested
                // object or array.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()

        // The synthetic constructor fills in defaults for the properties flagged in the mask
        var constructor = this.constructorRef
        if (constructor == null) {
            constructor = ProductResponse::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
        }
        // The trailing null fills the marker parameter, which exists only to give the
        // default-argument constructor its distinct signature.
        return constructor.newInstance(status, success, message, result, productList, _mask0, null)
    }

    /**
     * Throws when given a null response; to accept one, wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, productResponse: ProductResponse?) {
        if (productResponse != null) {
            // Every key is written, in the same order as options, even when its value equals the
            // default.
            writer.beginObject()
            writer.name("status")
            this.nullableStringAdapter.toJson(writer, productResponse.status)
            writer.name("success")
            this.booleanAdapter.toJson(writer, productResponse.success)
            writer.name("message")
            this.nullableStringAdapter.toJson(writer, productResponse.message)
            writer.name("results")
            this.intAdapter.toJson(writer, productResponse.result)
            writer.name("product")
            this.listOfProductAdapter.toJson(writer, productResponse.productList)
            writer.endObject()
            return
        }
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("GeneratedJsonAdapter(")
        sb.append("ProductResponse")
        sb.append(')')
        return sb.toString()
    }
}
