/*
 * Reads and writes Address as a JSON object keyed "n" and "t". fromJson matches each key against a
 * fixed option table and records in a bitmask which fields arrived. It then builds the result
 * through Address's default-argument constructor, so missing keys keep their declared defaults,
 * while a JSON null for either key raises an error. toJson always writes both keys in that order.
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {
  /**
   * Index order here gives the case numbers in fromJson: "n" is 0 and "t" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("n", "t")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  @Volatile
  private var constructorRef: Constructor<Address>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')') }

  override fun fromJson(reader: JsonReader): Address {
    var address: String? = null
    var token: String? = null
    // All bits set means every parameter takes its default, and each key that is read clears its
    // own bit; for example, {"t":"x"} leaves mask at 0xfffffffd, so address falls back to its
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "n",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "t", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is looked up on the first call and cached in the volatile field; concurrent
    // first calls may each do the lookup and store it.
    val localConstructor: Constructor<Address> = this.constructorRef ?:
        Address::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    return localConstructor.newInstance(
        address,
        token,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Address?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("n")
    stringAdapter.toJson(writer, value_.address)
    writer.name("t")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
