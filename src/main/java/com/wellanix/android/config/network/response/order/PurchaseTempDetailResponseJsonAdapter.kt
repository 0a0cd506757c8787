/*
 * Reads and writes PurchaseTempDetailResponse as a JSON object with the keys status, success,
 * message, results and invoiceproduk. fromJson makes one pass over the object, decoding known keys
 * with the shared Moshi sub-adapters and skipping the rest. A bit mask of seen keys tells the
 * synthetic defaults constructor which data class defaults to apply. toJson writes every property
 * back, with itemList under invoiceproduk.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.purchaseorder.PurchaseTempItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PurchaseTempDetailResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseTempDetailResponse>() {
  /**
   * fromJson's branch numbers are indices into this list, ending with 4 for invoiceproduk.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "invoiceproduk")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  /**
   * The name itemList here is used only in Moshi's lookup error messages. The JSON key comes from
   * options and from toJson.
   */
  private val listAdapter: JsonAdapter<List<PurchaseTempItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PurchaseTempItem::class.java), emptySet(), "itemList")

  @Volatile
  private var constructorRef: Constructor<PurchaseTempDetailResponse>? = null

  override fun fromJson(reader: JsonReader): PurchaseTempDetailResponse {
    var status: String? = null
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var itemList: List<PurchaseTempItem>? = null
    // All bits start set, so an absent key keeps its bit and the matching parameter gets its
    // default.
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
          // A null success throws through unexpectedNull. A missing success leaves bit 1 set, so
          // the constructor supplies false.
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
          // Errors name both the property itemList and the JSON key invoiceproduk, so the failing
          // path is clear.
          itemList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemList",
              "invoiceproduk", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()

    val localConstructor: Constructor<PurchaseTempDetailResponse> = constructorRef ?:
        PurchaseTempDetailResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // Example: {"results":3,"invoiceproduk":[]} clears bits 3 and 4, so mask is 0xffffffe7. Status
    // and message then become "" and success becomes false.
    return localConstructor.newInstance(status, success, message, results, itemList,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PurchaseTempDetailResponse?) {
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
    writer.name("invoiceproduk")
    listAdapter.toJson(writer, value.itemList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PurchaseTempDetailResponse)"
}
