/*
 * Converts PurchaseResponse to and from JSON with Moshi for the keys "status", "success",
 * "message", "results" and "beli". fromJson sends each recognised key to a delegate adapter and
 * records it by clearing one mask bit. It then builds the object through Kotlin's synthetic
 * default-argument constructor, so absent keys keep their declared defaults. toJson writes the
 * five keys back in the same order. The constructor lookup runs once and is cached in
 * constructorRef.
 */
package com.wellanix.android.config.network.response.purchase

import com.wellanix.android.data.purchase.Purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PurchaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseResponse>() {

  private val options = JsonReader.Options.of("status", "success", "message", "results", "beli")

  /**
   * A nullable adapter shared by status and message, which both accept JSON null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

  private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val resultsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "results")

  /**
   * Built from a parameterized List<Purchase> type so that Moshi resolves the element adapter for
   * Purchase.
   */
  private val purchaseListAdapter: JsonAdapter<List<Purchase>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Purchase::class.java),
      emptySet(), "purchaseList")

  @Volatile
  private var constructorRef: Constructor<PurchaseResponse>? = null

  override fun fromJson(reader: JsonReader): PurchaseResponse {
    var success = false
    var results = 0
    var purchaseList: List<Purchase>? = null
    // A cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask = -1
    reader.beginObject()
    var status: String? = null
    var message: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // There is no null check here: "status": null clears bit 0, so the result holds null
          // instead of the default empty string.
          status = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          success = successAdapter.fromJson(reader)?: throw Util.unexpectedNull(
                  "success", "success", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // results is a primitive Int, so an explicit null fails here instead of defaulting to 0.
          results = resultsAdapter.fromJson(reader)?: throw Util.unexpectedNull(
                  "results", "results", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          // A null list fails with an error naming both the property purchaseList and the key
          // beli; only a missing key gives the default empty list.
          purchaseList = purchaseListAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("purchaseList", "beli", reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    val constructorRef = this.constructorRef
            ?: PurchaseResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
              this.constructorRef = it
            }
    // Example: {"success":true,"beli":[]} clears bits 1 and 4, giving mask 0xFFFFFFED, so status
    // and message default to "" and results defaults to 0.
    return constructorRef.newInstance(status, success, message, results, purchaseList, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: PurchaseResponse?) {
    // Null is rejected here; callers must wrap the adapter with nullSafe() to write nullable
    // values.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("success")
    successAdapter.toJson(writer, value.success)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("results")
    resultsAdapter.toJson(writer, value.results)
    writer.name("beli")
    purchaseListAdapter.toJson(writer, value.purchaseList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PurchaseResponse)"
}
