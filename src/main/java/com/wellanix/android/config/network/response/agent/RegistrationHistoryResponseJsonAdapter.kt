/*
 * Reads and writes RegistrationHistoryResponse as JSON. Each known key in the object is sent, by
 * its index in options, to the string, boolean, int or list adapter, and its bit in mask0 is
 * cleared. After endObject, the synthetic defaults constructor builds the instance, giving
 * defaults to keys never seen; that constructor is looked up by reflection and then cached.
 * Writing emits all five keys in a fixed order.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.agent.RegistrationHistory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class RegistrationHistoryResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegistrationHistoryResponse>() {
  /**
   * selectName returns the position of the name in this list, or -1 for a name not in it. An
   * unknown name is then skipped together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "rows")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listAdapter: JsonAdapter<List<RegistrationHistory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RegistrationHistory::class.java), emptySet(), "historyList")

  @Volatile
  private var constructorRef: Constructor<RegistrationHistoryResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RegistrationHistoryResponse").append(')') }

  override fun fromJson(reader: JsonReader): RegistrationHistoryResponse {
    var status: String? = null
    // These slots get placeholders rather than null because the constructor's boolean and int
    // parameters cannot take null through reflection, even when their mask bit is set.
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var historyList: List<RegistrationHistory>? = null
    // Bit i stands for parameter i: 0 status, 1 success, 2 message, 3 results, 4 historyList. A
    // set bit makes the constructor use the default. For an empty object mask0 stays -1 and every
    // field takes its default.
    var mask0 = -1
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
          // An explicit null for success, results or rows throws, while a null status or message
          // is accepted and stored.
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
          historyList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("historyList",
              "rows", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorRef ?:
        RegistrationHistoryResponse::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.java, String::class.java, Int::class.java, List::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // mask0 is passed so that only the parameters whose keys were absent take their declared
    // defaults. The final null fills the marker slot.
    return localConstructor.newInstance(
        status,
        success,
        message,
        results,
        historyList,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: RegistrationHistoryResponse?) {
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
    writer.name("rows")
    listAdapter.toJson(writer, value.historyList)
    writer.endObject()
  }
}
