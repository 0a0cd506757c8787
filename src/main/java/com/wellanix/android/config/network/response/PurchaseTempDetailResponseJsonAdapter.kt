/*
 * Reads and writes PurchaseTempDetailResponse as JSON with Moshi. fromJson matches each key
 * against five known names, hands the value to a string, boolean, int or PurchaseTempItem-list
 * adapter, and clears one bit of mask0 for each key found. The reflected default-argument
 * constructor then gives every property whose bit is still set its declared default. That
 * constructor is resolved once and kept in constructorRef. toJson emits all five keys in
 * declaration order, with the item list under "invoiceproduk".
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.purchaseorder.PurchaseTempItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
public class PurchaseTempDetailResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PurchaseTempDetailResponse>() {
  /**
   * The index of each name in this list is what selectName returns, so branch 4 handles
   * "invoiceproduk" and -1 handles anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "invoiceproduk")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listOfPurchaseTempItemAdapter: JsonAdapter<List<PurchaseTempItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseTempItem::class.java),
      emptySet(), "itemList")

  @Volatile
  private var constructorRef: Constructor<PurchaseTempDetailResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(PurchaseTempDetailResponse)"

  public override fun fromJson(reader: JsonReader): PurchaseTempDetailResponse {
    var status: String? = null
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var itemList: List<PurchaseTempItem>? = null
    // Bits 0 to 4 stand for status, success, message, results and itemList, and a set bit asks the
    // constructor for the default. Example: {"success":true,"invoiceproduk":[]} clears bits 1 and
    // 4, giving 0xffffffed, so status and message become "" and results becomes 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "status": null clears the bit too, so the property stays null instead of
          // getting the "" default.
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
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
          // A null array is an error rather than an empty list; the empty-list default applies
          // only when the key is absent.
          itemList = listOfPurchaseTempItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("itemList", "invoiceproduk", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructorRef = this.constructorRef
    val result = if (localConstructorRef == null) {
      PurchaseTempDetailResponse::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.java, String::class.java, Int::class.java, List::class.java,
          Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    } else {
      localConstructorRef
    }
@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    val kotlinLocalConstructorRef = result as java.lang.reflect.Constructor<PurchaseTempDetailResponse>
    // Arguments are positional and must follow the constructor signature looked up above, and the
    // trailing null fills the marker parameter.
    return kotlinLocalConstructorRef.newInstance(
      /* status = */ status,
      /* success = */ success,
      /* message = */ message,
      /* results = */ results,
      /* itemList = */ itemList,
      /* mask0 = */ mask0,
      /* DefaultConstructorMarker = */ null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PurchaseTempDetailResponse?) {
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
    writer.name("invoiceproduk")
    listOfPurchaseTempItemAdapter.toJson(writer, value_.itemList)
    writer.endObject()
  }
}
