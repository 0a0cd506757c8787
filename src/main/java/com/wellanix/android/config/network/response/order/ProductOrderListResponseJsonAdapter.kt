/*
 * Reads and writes ProductOrderListResponse as a JSON object with the keys status, success,
 * message, results and rows. fromJson decodes each known key with the matching Moshi sub-adapter,
 * skips unknown keys, and records the keys it saw in a bit mask. The synthetic defaults
 * constructor then fills every missing property from the data class defaults. toJson emits all
 * five keys in the same order, with productList written under rows.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.purchaseorder.OrderProduct
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProductOrderListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductOrderListResponse>() {
  /**
   * The branch numbers in fromJson come from this order: 0 status, 1 success, 2 message, 3
   * results, 4 rows.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "rows")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listAdapter: JsonAdapter<List<OrderProduct>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderProduct::class.java), emptySet(), "productList")

  @Volatile
  private var constructorRef: Constructor<ProductOrderListResponse>? = null

  override fun fromJson(reader: JsonReader): ProductOrderListResponse {
    var status: String? = null
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var productList: List<OrderProduct>? = null
    // Starts with all bits set, so any key that never appears keeps its bit and the constructor
    // uses that parameter's default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null is kept. {"message":null} yields a null message, not the default
          // empty string, because the bit is still cleared.
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
              "results", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // A null rows value throws. An absent rows key leaves bit 4 set, and productList becomes
          // an empty list.
          productList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productList",
              "rows", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()

    val localConstructor: Constructor<ProductOrderListResponse> = constructorRef ?:
        ProductOrderListResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // Example: if only status is present, bit 0 is cleared and mask is 0xfffffffe. That gives
    // success false, message "", results 0 and an empty productList. The final null is the marker
    // argument.
    return localConstructor.newInstance(status, success, message, results, productList,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ProductOrderListResponse?) {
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
    listAdapter.toJson(writer, value.productList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProductOrderListResponse)"
}
