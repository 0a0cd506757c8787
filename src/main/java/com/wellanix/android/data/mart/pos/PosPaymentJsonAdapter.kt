/*
 * Converts PosPayment to and from JSON with the same scheme as PosHeaderJsonAdapter: keys are
 * matched by index, each key present clears a bit in a mask, and a cached default-argument
 * constructor fills the rest with empty strings.
 */
package com.wellanix.android.data.mart.pos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PosPaymentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PosPayment>() {
  /**
   * Index 0 is order_number and bit 0; index 1 is carabayar and bit 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order_number", "carabayar")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "invoiceNumber")

  @Volatile
  private var constructorRef: Constructor<PosPayment>? = null

  override fun fromJson(reader: JsonReader): PosPayment {
    var invoiceNumber: String? = null
    var paymentMethod: String? = null
    // With only carabayar present, bit 1 is cleared, giving 0xfffffffd, so invoiceNumber takes its
    // empty default; with neither key the mask stays -1 and both fields do.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          invoiceNumber = stringAdapter.fromJson(reader)
          if (invoiceNumber == null) {
            throw Util.unexpectedNull("invoiceNumber", "order_number", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          paymentMethod = stringAdapter.fromJson(reader)
          // An explicit JSON null throws rather than using the default.
          if (paymentMethod == null) {
            throw Util.unexpectedNull("paymentMethod", "carabayar", reader)
          }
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
    // The signature is two Strings, the Int mask, then the marker, and must track the data class's
    // properties.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PosPayment> = this.constructorRef ?:
        PosPayment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        invoiceNumber,
        paymentMethod,
        mask0,
        null
    )
  }

  /**
   * Always writes both keys, even when empty; a null value throws and needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: PosPayment?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_number")
    stringAdapter.toJson(writer, value.invoiceNumber)
    writer.name("carabayar")
    stringAdapter.toJson(writer, value.paymentMethod)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PosPayment").append(')') }
}
