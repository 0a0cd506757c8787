/*
 * Converts between JSON objects and ProvinceResponse for Moshi. fromJson reads the object once and
 * matches each key against the options table. It decodes each value with one of four delegate
 * adapters, fetched from the Moshi instance when the adapter is built, and records in a bit mask
 * which keys appeared. It then builds the result through a cached reflective constructor, which
 * gives the unrecorded properties their declared defaults. toJson writes the same five keys back
 * out.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProvinceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProvinceResponse>() {
  /**
   * The key order here sets the indexes that selectName returns, and the when branches and mask
   * bits depend on them. The JSON key "provinsi" feeds the provinceList property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "success", "message", "results", "provinsi")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "results")

  private val listAdapter: JsonAdapter<List<Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java),
      emptySet(), "provinceList")

  @Volatile
  private var constructorRef: Constructor<ProvinceResponse>? = null

  override fun fromJson(reader: JsonReader): ProvinceResponse {
    // These are primitive placeholders. While a property's bit stays set, the constructor discards
    // the value passed here and uses the declared default.
    var success: Boolean = false
    var results: Int = 0
    reader.beginObject()
    var status: String? = null
    var message: String? = null
    var provinceList: List<Item>? = null
    // Each cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader)
          // A JSON null for status is accepted and still clears the bit, so the null replaces the
          // default instead of falling back to it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // success, results and the list reject JSON null by throwing a JsonDataException that
          // names both the property and the JSON key.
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
          provinceList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provinceList",
              "provinsi", reader)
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
    // If a key appears twice, the later value overwrites the earlier one and clears the same bit
    // again.
    val localConstructor: Constructor<ProvinceResponse> = this.constructorRef
        ?: ProvinceResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: an object holding only status and results leaves mask0 at -1 & ~1 & ~8 =
    // 0xFFFFFFF6, so success, message and provinceList take their defaults. The trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(
        status,
        success,
        message,
        results,
        provinceList,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ProvinceResponse?) {
    // On every call all five keys are written in the options order, even when a value equals its
    // default.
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
    writer.name("provinsi")
    listAdapter.toJson(writer, value.provinceList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProvinceResponse)"
}
