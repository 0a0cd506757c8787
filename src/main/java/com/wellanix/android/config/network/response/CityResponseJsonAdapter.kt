/*
 * Reads JSON objects into CityResponse and writes them back, using string, boolean, int and
 * Item-list adapters obtained once from the supplied Moshi. Decoding tracks in a bit mask which of
 * status, success, message, results and kota were present. It passes that mask to the class's
 * synthetic constructor so that absent keys get the declared defaults. The constructor is looked
 * up reflectively on the first decode and reused after that, and encoding emits the five keys in
 * one fixed order.
 */
package com.wellanix.android.config.network.response

import b.e.a.b.q.n
import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CityResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "kota")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "results")

  private val listOfItemAdapter: JsonAdapter<List<Item>> =
      moshi.adapter(n.t0(List::class.java, Item::class.java), emptySet(),
      "cityList")

  @Volatile
  private var constructorRef: Constructor<CityResponse>? = null

  override fun fromJson(reader: JsonReader): CityResponse {
    var status: String? = null
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var cityList: List<Item>? = null
    // Bit n stays set while the key at index n in options is unseen, telling the constructor to
    // substitute that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          // Example: with only status and kota present, the mask is -1 minus bits 0 and 4, so
          // success is false, message is empty and results is zero.
          mask = mask and 0x00000001.inv()
        }

        1 -> {
          success = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("success", "success", reader)
          mask = mask and 0x00000002.inv()
        }

        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }

        3 -> {
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
              "results", reader)
          mask = mask and 0x00000008.inv()
        }

        4 -> {
          // Unlike status and message, a null kota value is rejected with a JsonDataException
          // rather than stored.
          cityList = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityList",
              "kota", reader)
          mask = mask and 0x00000010.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value of the unknown key, including any nested objects or
          // arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<CityResponse> = this.constructorRef
        ?: CityResponse::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    // The trailing null fills the marker parameter, and the mask is passed just before it.
    return localConstructor.newInstance(status, success, message, results, cityList, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: CityResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("results")
    intAdapter.toJson(writer, value.results)
    writer.name("kota")
    listOfItemAdapter.toJson(writer, value.cityList)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("CityResponse")
      append(')')
    }
}
