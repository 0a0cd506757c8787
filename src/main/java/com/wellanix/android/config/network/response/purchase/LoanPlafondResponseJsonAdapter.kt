/*
 * Converts LoanPlafondResponse to and from JSON with Moshi using the keys "success", "message" and
 * "rows", where "rows" maps to the data property. fromJson reads each recognised key through a
 * delegate adapter and clears a mask bit for each one it sees. It passes that mask to Kotlin's
 * default-argument constructor, so missing keys keep the class defaults. toJson writes all three
 * keys in order, and the reflective constructor is cached after the first read.
 */
package com.wellanix.android.config.network.response.purchase

import com.wellanix.android.data.payment.LoanPlafond

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LoanPlafondResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<LoanPlafondResponse>() {

  /**
   * The index order here (0 success, 1 message, 2 rows) must match the when branches and mask bits
   * below.
   */
  private val options = JsonReader.Options.of("success", "message", "rows")

  private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

  private val plafondAdapter: JsonAdapter<LoanPlafond?> = moshi.adapter(LoanPlafond::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<LoanPlafondResponse>? = null

  override fun fromJson(reader: JsonReader): LoanPlafondResponse {
    var success = false
    var message: String? = null
    var data: LoanPlafond? = null
    // A cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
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
          // "rows": null clears bit 2 and gives data = null, while a missing "rows" leaves the bit
          // set, so the default LoanPlafond() is used.
          data = plafondAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    val constructorRef = this.constructorRef
            ?: LoanPlafondResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                String::class.java, LoanPlafond::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
              this.constructorRef = it
            }
    // Example: {"message":"ok"} gives mask 0xFFFFFFFD, so success becomes false and data becomes
    // LoanPlafond(), both from the defaults.
    return constructorRef.newInstance(success, message, data, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: LoanPlafondResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    successAdapter.toJson(writer, value.success)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("rows")
    plafondAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LoanPlafondResponse)"
}
