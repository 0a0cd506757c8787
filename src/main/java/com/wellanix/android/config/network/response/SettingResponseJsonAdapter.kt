/*
 * Reads and writes a settings reply as a JSON object, mapping it to SettingResponse with Moshi and
 * sending the JSON name "setup" to settingList. fromJson stores each recognized value in a local
 * and clears that field's bit in a mask, then builds the object through the Kotlin defaults
 * constructor, so absent fields keep their declared defaults. toJson always writes the five names
 * in a fixed order with the same per-type adapters.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Setting
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingResponse>() {
  /**
   * The index of each name here is both the case number selectName returns in fromJson and the
   * mask bit cleared for that field, so reordering this list means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "success", "message", "results", "setup")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listOfSettingAdapter: JsonAdapter<List<Setting>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Setting::class.java), emptySet(),
      "settingList")

  /**
   * The constructor is looked up on the first parse and then reused by every thread; two first
   * calls at once may both look it up, which only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SettingResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SettingResponse)"

  override fun fromJson(reader: JsonReader): SettingResponse {
    var result0: String? = null
    // Absent primitives need a non-null placeholder because a reflective call cannot unbox null
    // into a boolean or int parameter; the bit that stays set makes the constructor use the
    // default instead.
    var result1: Boolean? = false
    var result2: String? = null
    var result3: Int? = 0
    var result4: List<Setting>? = null
    // All bits start set, which means every parameter takes its default; a repeated key overwrites
    // the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null here throws instead of falling back to the default, while status
          // and message accept null.
          result1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          result2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          result3 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          result4 = listOfSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settingList",
              "setup", reader)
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
    val localConstructor: Constructor<SettingResponse> = this.constructorRef ?:
        SettingResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
        String::class.java, Int::class.java, List::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: with only success and setup present, mask0 is 0xffffffed, so bits 0, 2 and 3 stay
    // set and status, message and results take their defaults; the trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(result0, result1, result2, result3, result4, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: SettingResponse?) {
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

    writer.name("setup")
    listOfSettingAdapter.toJson(writer, value.settingList)

    writer.endObject()
  }
}
