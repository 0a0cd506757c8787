/*
 * Parses and writes TransactionError with Moshi for the keys "id" and "reason". fromJson clears
 * bit 0 or bit 1 of a mask as each key appears and passes the mask to the defaults constructor, so
 * a missing key keeps its default. toJson writes both keys every time.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransactionErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransactionError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "reason")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reason")

  @Volatile
  private var constructorRef: Constructor<TransactionError>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TransactionError)"

  override fun fromJson(reader: JsonReader): TransactionError {
    // 0 is only a placeholder that the reflective call can unbox; the constructor ignores it while
    // bit 0 stays set.
    var result0: Int? = 0
    var result1: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Neither field accepts a JSON null: both throw, so an explicit null never falls back to
          // the default.
          result0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<TransactionError> = this.constructorRef ?:
        TransactionError::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"reason":"x"} leaves mask0 as 0xfffffffe, so id takes its default 0 and reason
    // becomes "x"; an empty object leaves mask0 at -1 and both take their defaults.
    return localConstructor.newInstance(result0, result1, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: TransactionError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)

    writer.name("reason")
    stringAdapter.toJson(writer, value.reason)

    writer.endObject()
  }
}
