/*
 * Reads and writes a ProductStockResponse as a JSON object with status, success, message and
 * results, plus the stock list under the key productprice. Decoding uses one Moshi delegate per
 * value type and tracks in a bitmask which keys appeared. It passes that mask to the data class's
 * default-arguments constructor, so absent keys get the defaults declared in ProductStockResponse.
 * Encoding writes all five keys back under the same names, so a decoded value comes out with the
 * same key set.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.ProductStock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ProductStockResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductStockResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "productprice")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "result")

    private val productStockListAdapter: JsonAdapter<List<ProductStock>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductStock::class.java), emptySet(), "productStockList")

    @Volatile
    private var constructorRef: Constructor<ProductStockResponse>? = null
    override fun fromJson(reader: JsonReader): ProductStockResponse {
        var string: String? = null
        var boolean: Boolean = false
        var nullableString: String? = null
        var nullableInt2: Int = 0
        var mask2: List<ProductStock>? = null
        // Bit n stays set until the key at options position n is read. For example, an empty
        // object leaves -1, so the result is status "", success false, message "", result 0 and an
        // empty list.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // An unknown key is skipped along with its entire value, nested or not, so
                    // extra fields from the server do not break parsing.
                    reader.skipValue()
                }
                0 -> {
                    string = stringAdapter.fromJson(reader)
                    mask1 = mask1 and (4294967295.toInt() xor 1)
                }
                1 -> {
                    boolean = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask1 = mask1 and (4294967295.toInt() xor 2)
                }
                2 -> {
                    nullableString = stringAdapter.fromJson(reader)
                    mask1 = mask1 and (4294967295.toInt() xor 4)
                }
                3 -> {
                    nullableInt2 = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("result", "results", reader)
                    mask1 = mask1 and (4294967295.toInt() xor 8)
                }
                4 -> {
                    mask2 = productStockListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productStockList", "productprice", reader)
                    mask1 = mask1 and (4294967295.toInt() xor 16)
                }
            }
        }
        reader.endObject()
        // Synthetic constructor that applies defaults for properties whose mask bit is still set
        val localConstructor: Constructor<ProductStockResponse> = constructorRef ?: ProductStockResponse::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // Locals still at null, false or 0 for missing keys are ignored wherever their mask bit is
        // set; the final null fills the marker parameter.
        return localConstructor.newInstance(string, boolean, nullableString, nullableInt2, mask2, mask1, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProductStockResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("results")
        intAdapter.toJson(writer, value_.result)
        writer.name("productprice")
        productStockListAdapter.toJson(writer, value_.productStockList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductStockResponse)"
}
