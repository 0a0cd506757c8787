/*
 * Maps JSON to SexResponse and back for Moshi. Reading clears one bit of mask0 for each recognised
 * key and skips any other key. The filled values and the mask then go to the reflective defaults
 * constructor, which is looked up on first use and kept in constructorRef. Writing emits status,
 * success, message, rows and sex in that order. The derived isSuccessful property is never
 * written, because toJson names only these five keys.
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

class SexResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SexResponse>() {
  /**
   * Index 3 is "rows" and index 4 is "sex". These indexes select the branches below and the bits
   * 0x8 and 0x10 that they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "success", "message", "rows", "sex")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "rows")

  private val listAdapter: JsonAdapter<List<Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java),
      emptySet(), "sexList")

  /**
   * The cached constructor is shared by every fromJson call on this adapter instance.
   */
  @Volatile
  private var constructorRef: Constructor<SexResponse>? = null

  override fun fromJson(reader: JsonReader): SexResponse {
    // success and rows start as placeholders. They reach the result only if their keys appear;
    // otherwise SexResponse's defaults, false and 0, are used.
    var success: Boolean = false
    var rows: Int = 0
    reader.beginObject()
    var status: String? = null
    var message: String? = null
    var sexList: List<Item>? = null
    // Each cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // status and message may decode to null, and an explicit null still counts as present,
          // so it overrides the "" default.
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
          // A null rows value throws a JsonDataException naming "rows" for both the property and
          // the JSON key.
          rows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows", "rows", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // A null "sex" value also throws, because sexList is non-null in SexResponse.
          sexList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sexList", "sex",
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
    val localConstructor: Constructor<SexResponse> = this.constructorRef
        ?: SexResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: {"success":true,"sex":[]} leaves mask0 = -1 & ~2 & ~16 = 0xFFFFFFED, so status and
    // message become "" and rows becomes 0.
    return localConstructor.newInstance(
        status,
        success,
        message,
        rows,
        sexList,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SexResponse?) {
    // The non-null contract is enforced before anything is written, so no partial object reaches
    // the writer.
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
    writer.name("rows")
    intAdapter.toJson(writer, value.rows)
    writer.name("sex")
    listAdapter.toJson(writer, value.sexList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SexResponse)"
}
