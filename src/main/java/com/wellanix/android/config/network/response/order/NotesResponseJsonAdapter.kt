/*
 * Converts NotesResponse to and from JSON with Moshi. fromJson reads each known key through a
 * delegate adapter for its type and clears a bit in a mask for each property it reads. It then
 * builds the object with the Kotlin default-argument constructor, found by reflection and cached.
 * Unread properties therefore keep their declared defaults. toJson always writes the five keys in
 * the same order, using the same delegates.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.purchaseorder.Notes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "rows")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  /**
   * results is a nullable Int, so this delegate uses the boxed Integer type, and a JSON null is
   * kept as null instead of raising an error.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "results")

  private val listOfNotesAdapter: JsonAdapter<List<Notes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Notes::class.java), emptySet(),
      "list")

  @Volatile
  private var constructorRef: Constructor<NotesResponse>? = null

  override fun fromJson(reader: JsonReader): NotesResponse {
    var success: Boolean? = false
    var status: String? = null
    var message: String? = null
    var results: Int? = null
    var list: List<Notes>? = null
    // A cleared bit marks a property that was read; set bits take the constructor's default
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Unlike success and rows, a null here is stored and still clears bit 3, so the
          // constructor keeps the null instead of putting in 0.
          results = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // rows must not be null. An absent rows key instead leaves bit 4 set and produces the
          // empty-list default.
          list = listOfNotesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "rows",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          // Unknown keys and their values are consumed so the loop can move on to the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<NotesResponse> = this.constructorRef
        ?: NotesResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(
        status,
        success,
        message,
        results,
        list,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NotesResponse?) {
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
    integerAdapter.toJson(writer, value.results)

    writer.name("rows")
    listOfNotesAdapter.toJson(writer, value.list)

    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NotesResponse").append(')')
    }
}
