/*
 * Converts a NotesResponse to and from JSON, with the purchase-order Notes list under "rows".
 * Names are matched by their index in options, and each value is read through an adapter obtained
 * once from Moshi. toJson writes the five keys in a fixed order that fromJson can read back.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.purchaseorder.Notes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NotesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotesResponse>() {
  /**
   * Index i here pairs with branch i in fromJson; for example, "rows" at index 4 fills list.
   */
  val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "rows")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "results")

  val listOfNotesAdapter: JsonAdapter<List<Notes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Notes::class.java), emptySet(),
      "list")

  override fun toString(): String = "GeneratedJsonAdapter(NotesResponse)"

  override fun fromJson(reader: JsonReader): NotesResponse {
    var status: String? = ""
    var success: Boolean = false
    var message: String? = ""
    // This is nullable, matching nullableIntAdapter: {"results": null} ends with results set to
    // null, while leaving the key out keeps 0.
    var results: Int? = 0
    var list: List<Notes> = arrayListOf()
    reader.beginObject()
    while (reader.hasNext()) {
      // Unrecognised keys return -1 and are skipped together with their values, so extra fields do
      // not break parsing. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> status = nullableStringAdapter.fromJson(reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        3 -> results = nullableIntAdapter.fromJson(reader)
        // A null "rows" fails, and the error reports both the property list and the JSON key rows.
        4 -> list = listOfNotesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
            "rows", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, leaving the reader positioned after this object for
    // the caller.
    reader.endObject()
    return NotesResponse(
        status = status,
        success = success,
        message = message,
        results = results,
        list = list
    )
  }

  override fun toJson(writer: JsonWriter, value: NotesResponse?) {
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
    listOfNotesAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
