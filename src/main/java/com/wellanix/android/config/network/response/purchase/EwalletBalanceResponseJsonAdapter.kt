/*
 * Converts EwalletBalanceResponse to and from JSON with Moshi for the keys "success", "message",
 * "msg" and "rows". fromJson hands each recognised key to a delegate adapter and clears one bit in
 * a mask for each key it sees. It then builds the object through Kotlin's synthetic
 * default-argument constructor, so keys missing from the JSON keep their declared defaults. toJson
 * writes all four keys back in a fixed order, and the reflective constructor is looked up once and
 * then cached.
 */
package com.wellanix.android.config.network.response.purchase

import com.wellanix.android.data.payment.EwalletBalance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EwalletBalanceResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<EwalletBalanceResponse>() {

  /**
   * The position of each name here is the index selectName returns below, so reordering these
   * names would send values to the wrong properties.
   */
  private val options = JsonReader.Options.of("success", "message", "msg", "rows")

  private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

  /**
   * Shared by "message" and "msg", which are two separate string properties.
   */
  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

  private val balanceAdapter: JsonAdapter<EwalletBalance?> = moshi.adapter(EwalletBalance::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<EwalletBalanceResponse>? = null

  override fun fromJson(reader: JsonReader): EwalletBalanceResponse {
    var success = false
    var msg: String? = null
    var data: EwalletBalance? = null
    // A cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask = -1
    reader.beginObject()
    var message: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed, name and value together, so the loop stays aligned on the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here with an error naming the property and key, because
          // success cannot hold null.
          success = successAdapter.fromJson(reader)?: throw Util.unexpectedNull(
                  "success", "success", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          message = messageAdapter.fromJson(reader)?: throw Util.unexpectedNull(
                  "message", "message", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          msg = messageAdapter.fromJson(reader)?: throw Util.unexpectedNull(
                  "msg", "msg", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // There is no null check here: "rows": null is stored as null and still clears bit 3, so
          // it replaces the default instead of falling back to it.
          data = balanceAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: a body with only "success" and "rows" clears bits 0 and 3, giving mask 0xFFFFFFF6,
    // so message and msg take the constructor's defaults.
    val constructorRef = this.constructorRef
            ?: EwalletBalanceResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                EwalletBalance::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
              this.constructorRef = it
            }
    // The trailing null fills the synthetic constructor's marker parameter, and mask tells that
    // constructor which arguments to replace with defaults.
    return constructorRef.newInstance(success, message, msg, data, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: EwalletBalanceResponse?) {
    if (value == null) {
      // Null is rejected here; callers that write nullable values must wrap the adapter with
      // nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    successAdapter.toJson(writer, value.success)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("msg")
    messageAdapter.toJson(writer, value.msg)
    writer.name("rows")
    balanceAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EwalletBalanceResponse)"
}
