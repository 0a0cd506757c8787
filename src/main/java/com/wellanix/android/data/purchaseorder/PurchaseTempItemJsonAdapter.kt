/*
 * Converts PurchaseTempItem to and from JSON with Moshi, and both directions share one String
 * adapter. fromJson reads keys in any order and records in a bit mask which ones appeared. It then
 * builds the object through Kotlin's default-argument constructor, which it finds by reflection
 * and caches. toJson writes all six keys back in a fixed order.
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseTempItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PurchaseTempItem>() {
  /**
   * An entry's position in this list is the index that selectName returns, so this order must
   * match the when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("pc", "pn", "vp", "up", "q", "t")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "productCode")

  @Volatile
  private var constructorRef: Constructor<PurchaseTempItem>? = null

  override fun fromJson(reader: JsonReader): PurchaseTempItem {
    var productCode: String? = null
    var productName: String? = null
    var vp: String? = null
    var up: String? = null
    var quantity: String? = null
    var total: String? = null
    // Every bit starts set and each key read clears its own bit (bit 0 for pc up to bit 5 for t).
    // Set bits make the constructor use that property's default. For {"pc":"A1","q":"2"} the mask
    // ends as 0xffffffee, so productName, vp, up and total become empty strings.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for this non-null property throws instead of falling back to the default.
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
          vp = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("vp", "vp", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          up = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("up", "up", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          quantity = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("quantity", "q", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          total = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("total", "t", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<PurchaseTempItem>? = constructorRef
    return if (localConstructor == null) {
      // The signature is the six strings, then the int mask, then the marker parameter that Kotlin
      // adds to the default-argument constructor.
      val constructor = PurchaseTempItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(productCode, productName, vp, up, quantity, total, mask0, null)
    } else {
      localConstructor.newInstance(productCode, productName, vp, up, quantity, total, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PurchaseTempItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pc")
    stringAdapter.toJson(writer, value.productCode)
    writer.name("pn")
    stringAdapter.toJson(writer, value.productName)
    writer.name("vp")
    stringAdapter.toJson(writer, value.vp)
    writer.name("up")
    stringAdapter.toJson(writer, value.up)
    writer.name("q")
    stringAdapter.toJson(writer, value.quantity)
    writer.name("t")
    stringAdapter.toJson(writer, value.total)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PurchaseTempItem").append(')')
    }
}
