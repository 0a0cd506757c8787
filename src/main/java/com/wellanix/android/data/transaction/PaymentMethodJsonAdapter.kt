/*
 * Converts a PaymentMethod to and from a JSON object with the string members "key" and "value".
 * fromJson reads the members in any order, skips unknown names, and records in a bit mask which
 * members were present. It then passes the values and the mask to PaymentMethod's mask-taking
 * constructor, so absent members take that constructor's defaults. toJson always writes both names
 * in a fixed order, and the constructor, once looked up, is cached in constructorRef for later
 * calls.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethod>() {
  /**
   * The order here fixes the indices selectName returns: 0 for "key" and 1 for "value". The when
   * branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  @Volatile
  private var constructorRef: Constructor<PaymentMethod>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PaymentMethod)"

  override fun fromJson(reader: JsonReader): PaymentMethod {
    var key: String? = null
    var value_: String? = null
    // All bits set means every parameter uses its default, and each member read clears its own
    // bit. Example: {"value":"v"} leaves mask0 as 0xfffffffd, so bit 0 stays set and key takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // key
          key = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // value
          value_ = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("value_", "value", reader)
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
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
    val localConstructor: Constructor<PaymentMethod> = this.constructorRef ?: PaymentMethod::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        key,
        value_,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)

    writer.name("value")
    stringAdapter.toJson(writer, value_.value)

    writer.endObject()
  }
}
