/*
 * Converts a JSON object with the keys status, success, message, results and product to and from a
 * ProductResponse. It gets the delegate adapters from the Moshi instance once, at construction.
 * fromJson keeps each recognized value in a local and clears one mask bit for each key it sees. It
 * then builds the object through the Kotlin default-arguments constructor, which it finds by
 * reflection and caches, so any key left out receives the class's declared default. toJson writes
 * all five keys in that same order every time.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Product
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ProductResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductResponse>() {
    /**
     * selectName returns a position in this list, so the when branches in fromJson rely on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "product")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "result")

    private val productListAdapter: JsonAdapter<List<Product>> = moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(), "productList")

    @Volatile
    private var constructorRef: Constructor<ProductResponse>? = null
    override fun fromJson(reader: JsonReader): ProductResponse {
        var string: String? = null
        var boolean: Boolean = false
        var nullableString: String? = null
        var nullableInt2: Int = 0
        var mask2: List<Product>? = null
        // All 32 bits start set. Bits 0 to 4 stand for status, success, message, results and
        // product, and a bit that is still set makes the constructor use that parameter's default.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    string = stringAdapter.fromJson(reader)
                    // 4294967295.toInt() is -1, so the xor keeps every bit except bit 0 and the
                    // and clears bit 0. An explicit JSON null for status also clears it, so the
                    // result holds null rather than the default.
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
                    mask2 = productListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productList", "product", reader)
                    // Example: a body with only success and product clears bits 1 and 4, leaving
                    // mask1 at -19, so status, message and result take their defaults. A key sent
                    // twice keeps its later value.
                    mask1 = mask1 and (4294967295.toInt() xor 16)
                }
            }
        }
        reader.endObject()
        // Synthetic constructor that applies defaults for properties whose mask bit is still set
        val localConstructor: Constructor<ProductResponse> = constructorRef ?: ProductResponse::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(string, boolean, nullableString, nullableInt2, mask2, mask1, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProductResponse?) {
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
        writer.name("product")
        productListAdapter.toJson(writer, value_.productList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductResponse)"
}
