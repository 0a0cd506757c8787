/*
 * Reads and writes AgentStatusResponse as a JSON object with the keys status, success, message,
 * results and rows. fromJson stores each known key in a local and clears that key's bit in a mask.
 * It then calls the Kotlin default-arguments constructor, so any key that never appeared falls
 * back to the default declared on the class. That constructor is found by reflection once and
 * cached in constructorRef, and toJson writes all five keys back in a fixed order.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AgentStatusResponse>() {
  /**
   * The position of each name here is the case number selectName returns in fromJson, so
   * reordering these strings means renumbering the when branches and their mask bits too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
      "message", "results", "rows")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "results")

  /**
   * The last argument is the property name, used in error messages; the value itself is read from
   * and written to the JSON key rows.
   */
  private val listAdapter: JsonAdapter<List<Item>> = moshi.adapter(Types.newParameterizedType(List::class.java,
          Item::class.java), emptySet(), "provinceList")

  @Volatile
  private var constructorRef: Constructor<AgentStatusResponse>? = null

  override fun fromJson(reader: JsonReader): AgentStatusResponse {
    // All bits set means every parameter takes its default, and each known key clears its own bit.
    // Example: a body with only status and rows ends at 0xffffffee, so success, message and
    // results take their defaults.
    var mask0 = -1
    var status: String? = null
    // success and results start as false and 0 rather than null because their constructor
    // parameters are primitives, and reflection cannot pass null to a primitive even when the mask
    // says the value is ignored.
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var provinceList: List<Item>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, and that name and its value are skipped
      // so extra fields never fail the parse. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for success, results or rows throws a JsonDataException naming the
          // property and key, while a null status or message is stored as is.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
         
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          provinceList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provinceList",
             
              "rows", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Parameters whose mask bit is still set take their default values
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<AgentStatusResponse> = this.constructorRef ?:
        AgentStatusResponse::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it }
    // The arguments follow the reflected signature: the five values in declaration order, then the
    // mask, then null for the marker parameter.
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

  override fun toJson(writer: JsonWriter, value: AgentStatusResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as options, with provinceList written under rows.
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("results")
    intAdapter.toJson(writer, value.results)
    writer.name("rows")
    listAdapter.toJson(writer, value.provinceList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AgentStatusResponse)"
}
