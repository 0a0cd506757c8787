/*
 * Converts CommerceTransactionItem to and from JSON objects with short keys. fromJson accepts keys
 * in any order and records the ones it saw in a bit mask. It then calls the Kotlin
 * default-argument constructor through reflection, so absent keys take their declared defaults.
 * toJson always writes all six keys in one fixed order.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION",
    "RedundantSetter", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier"
)
public class CommerceTransactionItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<CommerceTransactionItem>() {
  /**
   * The position of each name here is the index that selectName returns, so this list must stay in
   * step with the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pc", "pn", "qty", "up", "vp", "tt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "productCode")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "totalPrice")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others; if two threads
   * race, each only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CommerceTransactionItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CommerceTransactionItem)"

  override fun fromJson(reader: JsonReader): CommerceTransactionItem {
    var productCode: String? = null
    var productName: String? = null
    var quantity: String? = null
    var unitPrice: String? = null
    var valueProduct: String? = null
    var totalPrice: Long = 0
    // Starts with every bit set, meaning every parameter still needs its default, and each key
    // read clears its own bit, from bit 0 for pc up to bit 5 for tt. With only pc and tt present,
    // the mask ends as 0xffffffde.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null value throws here, because only an absent key
          // falls back to the default.
          productCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("productCode", "pc", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          productName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("productName", "pn", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          quantity = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("quantity", "qty", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          unitPrice = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("unitPrice", "up", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          valueProduct = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("valueProduct", "vp", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          totalPrice = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalPrice", "tt", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Looks up the synthetic constructor once, with the six values, the mask int and a marker
    // parameter, then caches it in constructorRef.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CommerceTransactionItem> = this.constructorRef ?:
        CommerceTransactionItem::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Any slot still null, or still 0 for tt, has its mask bit set, so the constructor puts the
    // default there; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        productCode,
        productName,
        quantity,
        unitPrice,
        valueProduct,
        totalPrice,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommerceTransactionItem?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes empty strings and a zero total as well, so the output always has pc, pn, qty, up, vp
    // and tt.
    writer.beginObject()
    writer.name("pc")
    stringAdapter.toJson(writer, value_.productCode)
    writer.name("pn")
    stringAdapter.toJson(writer, value_.productName)
    writer.name("qty")
    stringAdapter.toJson(writer, value_.quantity)
    writer.name("up")
    stringAdapter.toJson(writer, value_.unitPrice)
    writer.name("vp")
    stringAdapter.toJson(writer, value_.valueProduct)
    writer.name("tt")
    longAdapter.toJson(writer, value_.totalPrice)
    writer.endObject()
  }
}
