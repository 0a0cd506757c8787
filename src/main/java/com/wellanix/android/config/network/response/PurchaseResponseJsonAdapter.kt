/*
 * Converts between a JSON object and PurchaseResponse with Moshi. fromJson walks the object's
 * keys, hands each value to a string, boolean, int or Purchase-list adapter, and records in mask0
 * which of the five properties were present. It then builds the result through the constructor
 * that applies Kotlin default arguments. That constructor is found by reflection on first use and
 * cached in constructorRef. toJson writes the same five keys back in a fixed order, with the list
 * under "beli".
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.purchase.Purchase
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
public class PurchaseResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PurchaseResponse>() {
  /**
   * The position of each key here is the index selectName returns, so 0..4 map to status, success,
   * message, results and "beli"; reordering these strings silently swaps the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "beli")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listOfPurchaseAdapter: JsonAdapter<List<Purchase>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Purchase::class.java), emptySet(),
      "purchaseList")

  @Volatile
  private var constructorRef: Constructor<PurchaseResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(PurchaseResponse)"

  public override fun fromJson(reader: JsonReader): PurchaseResponse {
    var status: String? = null
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var purchaseList: List<Purchase>? = null
    // All bits set means every parameter takes its default, and each key read clears its own bit,
    // from bit 0 for status to bit 4 for "beli". Example: JSON with only "status" and "results"
    // leaves 0xfffffff6, so success, message and the list are defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null fails with an exception naming the property and key; only an absent key
          // leads to the default.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          purchaseList = listOfPurchaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseList", "beli", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops an unknown key together with its whole value, nested or not, so extra fields in
          // the response are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructorRef = this.constructorRef
    val result = if (localConstructorRef == null) {
      PurchaseResponse::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.java, String::class.java, Int::class.java, List::class.java,
          Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    } else {
      localConstructorRef
    }
@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    val kotlinLocalConstructorRef = result as java.lang.reflect.Constructor<PurchaseResponse>
    // Every parameter whose mask bit is still set is replaced by its default, and the marker
    // argument is always null.
    return kotlinLocalConstructorRef.newInstance(
      /* status = */ status,
      /* success = */ success,
      /* message = */ message,
      /* results = */ results,
      /* purchaseList = */ purchaseList,
      /* mask0 = */ mask0,
      /* DefaultConstructorMarker = */ null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PurchaseResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("results")
    intAdapter.toJson(writer, value_.results)
    writer.name("beli")
    listOfPurchaseAdapter.toJson(writer, value_.purchaseList)
    writer.endObject()
  }
}
