/*
 * Converts BcResponse to and from JSON with Moshi. fromJson walks the object's keys and matches
 * each one by its index in options. It hands each value to a per-type adapter and records in mask0
 * which keys were present. It then calls the class's synthetic defaults constructor through
 * reflection, so absent keys get the declared defaults. toJson writes all five keys in a fixed
 * order.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.entry.ValidateCardId
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class BcResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BcResponse>() {
  /**
   * The index order here must match the when branches in fromJson, from 0 for status through 4 for
   * rows.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "rows")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listAdapter: JsonAdapter<List<ValidateCardId>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ValidateCardId::class.java),
      emptySet(), "list")

  /**
   * Filled in after the first reflective lookup and reused after that; volatile lets a value set
   * on one thread be seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<BcResponse>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BcResponse").append(')') }

  override fun fromJson(reader: JsonReader): BcResponse {
    var status: String? = null
    // These are non-null placeholders for the primitive constructor slots. Passing null for a
    // boolean or int parameter through reflection would fail, even when the mask bit makes the
    // default apply.
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var list: List<ValidateCardId>? = null
    // With all bits set, every parameter takes its default, and each key read clears its own bit.
    // For example, an object with only success and rows leaves 0xffffffed, so status, message and
    // results take their defaults.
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
          // An explicit JSON null is kept and still clears the bit, so status becomes null rather
          // than the empty default.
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
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "rows", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorRef ?:
        BcResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
        String::class.java, Int::class.java, List::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter of the synthetic constructor.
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

  override fun toJson(writer: JsonWriter, value: BcResponse?) {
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
    listAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
