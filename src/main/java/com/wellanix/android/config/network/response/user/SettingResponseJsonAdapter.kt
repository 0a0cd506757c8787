/*
 * Lets Moshi read and write SettingResponse. fromJson walks the object's keys once and maps each
 * known key to a delegate adapter for String, Boolean, Int or List<Setting>. It clears one mask
 * bit per key it finds. The Kotlin defaults constructor, found by reflection once and then cached,
 * receives the collected values plus the mask and supplies defaults for keys that never appeared.
 * toJson serialises each property under its JSON name.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Setting
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SettingResponse>() {
  /**
   * selectName returns an index into this list, and -1 for any other key. The branch numbers and
   * mask bits below follow this order, so reordering it needs matching changes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "success", "message", "results", "setup")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "results")

  private val listAdapter: JsonAdapter<List<Setting>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Setting::class.java), emptySet(), "settingList")

  /**
   * This field starts null and is filled on the first fromJson. Concurrent first calls may each
   * look up the constructor, which is harmless because they store equal results.
   */
  @Volatile
  private var constructorRef: Constructor<SettingResponse>? = null

  override fun fromJson(reader: JsonReader): SettingResponse {
    // These values only matter when their key was read. Otherwise the set mask bit makes the
    // constructor use false and 0 from the class defaults.
    var success: Boolean = false
    var results: Int = 0
    reader.beginObject()
    var status: String? = null
    var message: String? = null
    var settingList: List<Setting>? = null
    // Each cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null status or message from JSON is kept as null rather than the default empty
          // string, because the bit is cleared either way.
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
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
              "results", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Unlike the nullable strings, a JSON null list is an error, reported against
          // settingList and the "setup" key.
          settingList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settingList",
              "setup", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards nested objects and arrays whole, so unknown keys of any shape are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<SettingResponse> = this.constructorRef
        ?: SettingResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: an object with only "setup" gives mask0 = 0xFFFFFFEF, so status and message become
    // "", success becomes false and results becomes 0.
    return localConstructor.newInstance(
        status,
        success,
        message,
        results,
        settingList,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SettingResponse?) {
    // A null top-level value is refused here; callers that need null output must wrap this adapter
    // with nullSafe().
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
    writer.name("setup")
    listAdapter.toJson(writer, value.settingList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SettingResponse)"
}
