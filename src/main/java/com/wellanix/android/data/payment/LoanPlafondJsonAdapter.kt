/*
 * Streams LoanPlafond to and from a JSON object through Moshi. fromJson walks the object key by
 * key and dispatches on the index that selectName returns from a fixed options table. Each field's
 * value is kept in a local variable until endObject succeeds, and only then is the model
 * constructed. toJson writes all six keys in one fixed order, sharing one string adapter and one
 * Long adapter across fields of the same type.
 */
package com.wellanix.android.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoanPlafondJsonAdapter(moshi: Moshi) : JsonAdapter<LoanPlafond>() {
  /**
   * The position of each name is the branch index used in fromJson, so reordering this list
   * without renumbering the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("descsaldo", "tglmulai", "tglakhir", "plafon", "ttlpinjam", "saldo")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "balanceDesc")

  /**
   * This single adapter also serves ttlpinjam and saldo, even though only plafond is named here.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "plafond")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LoanPlafond").append(')') }

  override fun fromJson(reader: JsonReader): LoanPlafond {
    reader.beginObject()
    // These seeds mirror the constructor defaults, so a JSON object with none of the keys yields
    // empty strings and zeros.
    var balanceDesc: String? = ""
    var startDate: String? = ""
    var endDate: String? = ""
    var plafond: Long? = 0L
    var loanTotal: Long? = 0L
    var balance: Long? = 0L
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            balanceDesc = stringAdapter.fromJson(reader)
        }
        1 -> {
            startDate = stringAdapter.fromJson(reader)
        }
        2 -> {
            endDate = stringAdapter.fromJson(reader)
        }
        3 -> {
            plafond = longAdapter.fromJson(reader)
        }
        4 -> {
            loanTotal = longAdapter.fromJson(reader)
        }
        5 -> {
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
    return LoanPlafond(
        balanceDesc = balanceDesc,
        startDate = startDate,
        endDate = endDate,
        plafond = plafond,
        loanTotal = loanTotal,
        balance = balance
    )
  }

  override fun toJson(writer: JsonWriter, value: LoanPlafond?) {
    // Callers must use nullSafe() for a nullable value, because this method rejects null outright.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("descsaldo")
    stringAdapter.toJson(writer, value.balanceDesc)
    writer.name("tglmulai")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("tglakhir")
    stringAdapter.toJson(writer, value.endDate)
    writer.name("plafon")
    longAdapter.toJson(writer, value.plafond)
    writer.name("ttlpinjam")
    longAdapter.toJson(writer, value.loanTotal)
    writer.name("saldo")
    longAdapter.toJson(writer, value.balance)
    writer.endObject()
  }
}
