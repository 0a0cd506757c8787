/*
 * Streams EwalletBalance to and from a JSON object through Moshi. Reading matches each key against
 * a prebuilt options table and fills local variables seeded with the model's defaults. It builds
 * the object only after the closing brace is consumed. Writing emits both keys in a fixed order
 * through the same two delegate adapters.
 */
package com.wellanix.android.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EwalletBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<EwalletBalance>() {
  /**
   * The index order here must match the when branches in fromJson: descsaldo is 0 and saldo is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("descsaldo", "saldo")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "balanceDesc")

  /**
   * The boxed Long type is requested so that the adapter matches the nullable Long field rather
   * than a primitive long.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "balance")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EwalletBalance").append(')') }

  override fun fromJson(reader: JsonReader): EwalletBalance {
    reader.beginObject()
    // An absent key leaves these defaults in place, and a repeated key is overwritten by its last
    // value.
    var balanceDesc: String? = ""
    var balance: Long? = 0L
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            balanceDesc = stringAdapter.fromJson(reader)
        }
        1 -> {
            balance = longAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EwalletBalance(
        balanceDesc = balanceDesc,
        balance = balance
    )
  }

  override fun toJson(writer: JsonWriter, value: EwalletBalance?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("descsaldo")
    stringAdapter.toJson(writer, value.balanceDesc)
    writer.name("saldo")
    longAdapter.toJson(writer, value.balance)
    writer.endObject()
  }
}
