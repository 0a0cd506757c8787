/*
 * Converts a MarriageResponse to and from a JSON object whose item list sits under the key
 * "kawin". fromJson matches each name against options by its index and reads the value with a
 * delegate adapter fetched once from Moshi. toJson writes all five keys back in one fixed order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MarriageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MarriageResponse>() {
  /**
   * Order matters: selectName returns an index into this list, and the when branches in fromJson
   * depend on it, so "kawin" at index 4 fills marriageList.
   */
  val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "kawin")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  /**
   * This is a non-null Int adapter, so a JSON null for "results" makes fromJson throw instead of
   * storing a value.
   */
  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  val listOfItemAdapter: JsonAdapter<List<Item>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Item::class.java), emptySet(), "marriageList")

  override fun toString(): String = "GeneratedJsonAdapter(MarriageResponse)"

  override fun fromJson(reader: JsonReader): MarriageResponse {
    // Absent properties keep the defaults of MarriageResponse
    var status: String? = ""
    var success: Boolean = false
    var message: String? = ""
    var results: Int = 0
    var marriageList: List<Item> = arrayListOf()
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = nullableStringAdapter.fromJson(reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        3 -> results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
        // The error names both the property marriageList and the JSON key kawin. For example,
        // {"kawin": null} fails here, while leaving out kawin keeps the empty list.
        4 -> marriageList = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marriageList", "kawin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MarriageResponse(
        status = status,
        success = success,
        message = message,
        results = results,
        marriageList = marriageList
    )
  }

  override fun toJson(writer: JsonWriter, value: MarriageResponse?) {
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
    // marriageList is written under "kawin", the same name read at index 4, so this output parses
    // back through fromJson.
    writer.name("kawin")
    listOfItemAdapter.toJson(writer, value.marriageList)
    writer.endObject()
  }
}
