/*
 * Reads and writes Notes as a JSON object keyed "n", "t" and "j", following the same steps as the
 * Address adapter with a third field. Keys are matched by index, each field that arrives clears
 * one mask bit, and the default-argument constructor fills in the rest. A JSON null for any of the
 * three fields raises an error rather than producing a default.
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotesJsonAdapter(moshi: Moshi) : JsonAdapter<Notes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("n", "t", "j")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  @Volatile
  private var constructorRef: Constructor<Notes>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Notes").append(')') }

  override fun fromJson(reader: JsonReader): Notes {
    var message: String? = null
    var token: String? = null
    var j: String? = null
    // Bits 0, 1 and 2 stand for message, token and j; if only "j" is present, the mask ends as
    // 0xfffffffb, so message and token take their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "n",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "t", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          j = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("j", "j", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types must match the order of Notes's constructor, followed by the int mask
    // and the marker parameter that selects the default-argument variant.
    val localConstructor: Constructor<Notes> = this.constructorRef ?:
        Notes::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    return localConstructor.newInstance(
        message,
        token,
        j,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Notes?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("n")
    stringAdapter.toJson(writer, value_.message)
    writer.name("t")
    stringAdapter.toJson(writer, value_.token)
    writer.name("j")
    stringAdapter.toJson(writer, value_.j)
    writer.endObject()
  }
}
