/*
 * Converts SexResponse to and from JSON with Moshi, renaming "sex" to sexList. Parsing accepts the
 * keys in any order and skips unknown ones. A bit mask records which of the five fields appeared,
 * and a cached reflective constructor then fills the rest from the Kotlin defaults. Serializing
 * always emits every field under its JSON name.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SexResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SexResponse>() {
  /**
   * The positions 0 to 4 match the when branches below and the bits 0 to 4 of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "success", "message", "rows", "sex")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rows")

  private val listOfItemAdapter: JsonAdapter<List<Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(),
      "sexList")

  @Volatile
  private var constructorRef: Constructor<SexResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SexResponse)"

  override fun fromJson(reader: JsonReader): SexResponse {
    var result0: String? = null
    // false and 0 are placeholders only; if the key never appears, its mask bit stays set and the
    // constructor replaces the placeholder with the declared default.
    var result1: Boolean? = false
    var result2: String? = null
    var result3: Int? = 0
    var result4: List<Item>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          result1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          result2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null for rows or sex is rejected with a JsonDataException naming both the
          // property and the JSON key, rather than being treated as absent.
          result3 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows", "rows",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          result4 = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sexList", "sex",
              reader)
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
    // The parameter list mirrors the five properties, then the mask Int and the marker type; it
    // must change whenever SexResponse's constructor does.
    val localConstructor: Constructor<SexResponse> = this.constructorRef ?:
        SexResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
        String::class.java, Int::class.java, List::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: JSON holding only "rows": 3 clears bit 3, giving mask0 0xfffffff7, so every other
    // property takes its default and rows becomes 3.
    return localConstructor.newInstance(result0, result1, result2, result3, result4, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: SexResponse?) {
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

    writer.name("rows")
    intAdapter.toJson(writer, value.rows)

    writer.name("sex")
    listOfItemAdapter.toJson(writer, value.sexList)

    writer.endObject()
  }
}
