/*
 * Reads and writes OrderInfoResponse as a JSON object with the keys status, success, message,
 * result and order. fromJson walks the object once and decodes each known key with the matching
 * Moshi sub-adapter. It records which keys were seen in a bit mask, then builds the instance
 * through Kotlin's synthetic defaults constructor, so missing keys take the class defaults. toJson
 * writes all five keys in a fixed order.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.agent.OrderInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrderInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OrderInfoResponse>() {
  /**
   * selectName returns an index into this list, so this order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "result", "order")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "result")

  private val listAdapter: JsonAdapter<List<OrderInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderInfo::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<OrderInfoResponse>? = null

  override fun fromJson(reader: JsonReader): OrderInfoResponse {
    var status: String? = null
    var success: Boolean? = false
    var message: String? = null
    var result: Int? = 0
    var list: List<OrderInfo>? = null
    // A set bit n means parameter n was absent and takes its default. Each branch below clears its
    // own bit, and a duplicate key just overwrites the local value.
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
        // A JSON null throws through unexpectedNull. Status and message differ: they accept null
        // and pass it on.
        1 -> {
          success = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("success", "success",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          result = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("result", "result", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          list = listAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("list", "order", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()

    val localConstructor: Constructor<OrderInfoResponse> = constructorRef ?:
        OrderInfoResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Example: {"success":true,"order":[]} clears bits 1 and 4, so mask is 0xffffffed. Status,
    // message and result then take their defaults, and the placeholder locals are ignored.
    return localConstructor.newInstance(status, success, message, result, list, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: OrderInfoResponse?) {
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
    writer.name("result")
    intAdapter.toJson(writer, value_.result)
    writer.name("order")
    listAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OrderInfoResponse)"
}
