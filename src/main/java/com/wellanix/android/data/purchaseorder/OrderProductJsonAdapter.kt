/*
 * Reads and writes OrderProduct as a JSON object with ten keys. fromJson collects the nine
 * constructor fields into locals, tracks in a bitmask which ones arrived, and builds the object
 * through the default-argument constructor. It then assigns quantity separately, because quantity
 * lives outside the constructor. Non-nullable fields reject a JSON null with an exception, while
 * pc, url_image and st accept null and keep it. toJson writes every key in a fixed order.
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderProductJsonAdapter(moshi: Moshi) : JsonAdapter<OrderProduct>() {
  private val options: JsonReader.Options = JsonReader.Options.of("no", "b", "pc", "pn", "mp", "vp",
      "pl", "url_image", "st", "quantity")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "no")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "b")

  /**
   * Used for pc, url_image and st, where JSON null is a legal value.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pc")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "mp")

  @Volatile
  private var constructorRef: Constructor<OrderProduct>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OrderProduct").append(')') }

  override fun fromJson(reader: JsonReader): OrderProduct {
    // Primitive parameters start at 0 rather than null, because reflection cannot pass null to an
    // int or long parameter; when the key is absent, the mask bit is still set, so the constructor
    // uses the declared default anyway.
    var no: Int? = 0
    var b: String? = null
    var pc: String? = null
    var pn: String? = null
    var mp: Long? = 0L
    var vp: Long? = 0L
    var pl: Long? = 0L
    var imageUrl: String? = null
    var status: String? = null
    var quantity: Int? = null
    // Bits 0 to 8 follow the constructor order from no to status; for example, reading only "no"
    // and "pn" yields 0xfffffff6, so the other seven fields take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          no = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("no", "no", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          b = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("b", "b", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null still clears the bit, so pc becomes null instead of its default.
          pc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          pn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pn",
              "pn", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          mp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mp", "mp",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          vp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vp",
              "vp", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          pl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pl", "pl",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        // quantity has no mask bit because it is not a constructor parameter, but a JSON null for
        // it still throws.
        9 -> quantity = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("quantity", "quantity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The type list must match OrderProduct's constructor order, followed by the int mask and the
    // marker; any change to the constructor needs this list, the newInstance arguments and the bit
    // positions updated together.
    val localConstructor: Constructor<OrderProduct> = this.constructorRef ?:
        OrderProduct::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        no,
        b,
        pc,
        pn,
        mp,
        vp,
        pl,
        imageUrl,
        status,
        mask0,
        null
    ).apply {
      // A missing quantity keeps the value the instance already holds from its initializer.
      this.quantity = quantity ?: this.quantity
    }
  }

  override fun toJson(writer: JsonWriter, value_: OrderProduct?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("no")
    intAdapter.toJson(writer, value_.no)
    writer.name("b")
    stringAdapter.toJson(writer, value_.b)
    writer.name("pc")
    nullableStringAdapter.toJson(writer, value_.pc)
    writer.name("pn")
    stringAdapter.toJson(writer, value_.pn)
    writer.name("mp")
    longAdapter.toJson(writer, value_.mp)
    writer.name("vp")
    longAdapter.toJson(writer, value_.vp)
    writer.name("pl")
    longAdapter.toJson(writer, value_.pl)
    writer.name("url_image")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("st")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.endObject()
  }
}
