/*
 * Reads and writes MartProductStock as JSON with Moshi, using one String adapter for all five
 * fields pv, am, bl, fh and pn. fromJson stores each known value and clears that field's bit in a
 * mask. The cached defaults constructor then fills any field absent from the JSON with "".
 */
package com.wellanix.android.config.network.response.martpos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartProductStockJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MartProductStock>() {
  /**
   * Positions 0 to 4 match the when branches in fromJson and the constructor's parameter order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pv", "am", "bl", "fh", "pn")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "pv")

  @Volatile
  private var constructorRef: Constructor<MartProductStock>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MartProductStock)"

  override fun fromJson(reader: JsonReader): MartProductStock {
    var pv: String? = null
    var am: String? = null
    var bl: String? = null
    var fh: String? = null
    var pn: String? = null
    // All bits start set, and reading field i clears bit i. For example, with only pv and bl
    // present, bits 0 and 2 are cleared, so am, fh and pn become "".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Every field here rejects a JSON null with an error, so a parsed object never holds
          // null even though these locals are nullable.
          pv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pv", "pv", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          am = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("am", "am",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bl", "bl",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          fh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fh", "fh",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pn", "pn",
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
    // The constructor that takes the trailing mask and marker parameters is looked up once and
    // then reused; the null passed last fills the marker slot.
    val localConstructor: Constructor<MartProductStock>? = this.constructorRef
    return if (localConstructor == null) {
      val constructorResult = MartProductStock::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorResult
      constructorResult.newInstance(pv, am, bl, fh, pn, mask0, null)
    } else {
      localConstructor.newInstance(pv, am, bl, fh, pn, mask0, null)
    }
  }

  /**
   * Writing a null object throws; otherwise all five keys are written in the same order as
   * options.
   */
  override fun toJson(writer: JsonWriter, value: MartProductStock?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pv")
    stringAdapter.toJson(writer, value.pv)
    writer.name("am")
    stringAdapter.toJson(writer, value.am)
    writer.name("bl")
    stringAdapter.toJson(writer, value.bl)
    writer.name("fh")
    stringAdapter.toJson(writer, value.fh)
    writer.name("pn")
    stringAdapter.toJson(writer, value.pn)
    writer.endObject()
  }
}
