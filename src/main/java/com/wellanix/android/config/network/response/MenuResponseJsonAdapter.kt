/*
 * Converts a MenuResponse to and from a JSON object with status, success, message, results and a
 * Menu list under "rows". fromJson reads each recognised key through a delegate adapter chosen by
 * its index in options. toJson writes the same five keys in the same order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Menu
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MenuResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MenuResponse>() {
  /**
   * The when branches in fromJson use these indices, so reordering the names here without the
   * branches sends values to the wrong variable.
   */
  val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "rows")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  /**
   * javaObjectType gives the boxed Integer adapter, so "results": null is accepted and stored as
   * null rather than raising an error.
   */
  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "results")

  val listOfMenuAdapter: JsonAdapter<List<Menu>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Menu::class.java), emptySet(),
      "list")

  override fun toString(): String = "GeneratedJsonAdapter(MenuResponse)"

  override fun fromJson(reader: JsonReader): MenuResponse {
    // These starting values stand in for any key the JSON leaves out. For example, {} yields
    // status "", success false, results 0 and an empty list.
    var status: String? = ""
    var success: Boolean = false
    var message: String? = ""
    var results: Int? = 0
    var list: List<Menu> = arrayListOf()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = nullableStringAdapter.fromJson(reader)
        // success must be a non-null boolean; "success": null throws an error that names the key.
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        3 -> results = nullableIntAdapter.fromJson(reader)
        // An explicit null list is an error here, while a missing "rows" keeps the empty list from
        // above.
        4 -> list = listOfMenuAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
            "rows", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MenuResponse(
        status = status,
        success = success,
        message = message,
        results = results,
        list = list
    )
  }

  override fun toJson(writer: JsonWriter, value: MenuResponse?) {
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
    nullableIntAdapter.toJson(writer, value.results)
    writer.name("rows")
    listOfMenuAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
