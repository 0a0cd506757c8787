/*
 * Reads and writes AgentStockResponse as a JSON object with the keys status, success, message,
 * errors, results and rows. fromJson stores each known key in a local and clears one mask bit per
 * key. It then calls the Kotlin default-arguments constructor, so keys never seen take the
 * defaults declared on AgentStockResponse. The constructor is found by reflection once and cached
 * in constructorRef, and toJson writes all six keys in a fixed order.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.ErrorMessage
import com.wellanix.android.data.agent.AgentStock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentStockResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AgentStockResponse>() {
  /**
   * Each name's position is the case number used in fromJson and fixes which mask bit that key
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "success", "message", "errors", "results", "rows")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val errorMessageAdapter: JsonAdapter<ErrorMessage?> =
      moshi.adapter(ErrorMessage::class.java, emptySet(), "errors")

  /**
   * The boxed Int type matches the Int? property, so a JSON null for results gives null instead of
   * an error.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "results")

  private val agentListAdapter: JsonAdapter<List<AgentStock>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AgentStock::class.java),
      emptySet(), "agentList")

  @Volatile
  private var constructorRef: Constructor<AgentStockResponse>? = null

  override fun fromJson(reader: JsonReader): AgentStockResponse {
    // Example: a body with only success and errors clears bits 1 and 3, giving 0xfffffff5. So
    // status and message become "", results becomes 0 and agentList becomes an empty ArrayList.
    var mask0 = -1
    var status: String? = null
    // success starts as false because its constructor parameter is a primitive boolean; the other
    // locals can stay null because their parameters are object types.
    var success: Boolean? = false
    var message: String? = null
    var errors: ErrorMessage? = null
    var results: Int? = null
    var agentList: List<AgentStock>? = null
    reader.beginObject()
    while (reader.hasNext()) {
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
          // success is the only key whose JSON null throws. A null for any other key still clears
          // its bit, so null is passed on in place of the default.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
         
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          errors = errorMessageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          results = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          agentList = agentListAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Parameters whose mask bit is still set take their default values
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<AgentStockResponse> = this.constructorRef ?:
        AgentStockResponse::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, ErrorMessage::class.java,
        Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it }
    return localConstructor.newInstance(
        status,
        success,
        message,
        errors,
        results,
        agentList,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: AgentStockResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in options order, with agentList under rows and errors included even when
    // it is null.
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("errors")
    errorMessageAdapter.toJson(writer, value.errors)
    writer.name("results")
    intAdapter.toJson(writer, value.results)
    writer.name("rows")
    agentListAdapter.toJson(writer, value.agentList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AgentStockResponse)"
}
