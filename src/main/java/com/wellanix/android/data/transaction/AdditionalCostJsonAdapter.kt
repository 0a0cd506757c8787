/*
 * Turns a JSON object into an AdditionalCost and back. fromJson matches each name against options
 * by index, reads the value with the matching adapter and clears that property's bit in a mask,
 * skipping unknown names. It then looks up the Kotlin default-argument constructor once, caches it
 * in constructorRef, and calls it with the mask so absent properties take their defaults. toJson
 * writes all three names in a fixed order.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AdditionalCostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdditionalCost>() {
    private val options: JsonReader.Options =
    JsonReader.Options.of("key", "value", "nominal")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")
    private val nominalAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nominal")

    /**
     * Volatile so a constructor cached by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<AdditionalCost>? = null

    override fun fromJson(reader: JsonReader): AdditionalCost {
      var key: String? = null
      var value_: String? = null
      var nominal: String? = null
      // A set bit means the property was absent and takes its default value.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // An explicit JSON null for key is rejected, and value is treated the same way; only
            // nominal accepts null.
            key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }

          1 -> {
            value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_",
                "value", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }

          2 -> {
            nominal = nominalAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      val localConstructor: Constructor<AdditionalCost> = this.constructorRef ?:
          AdditionalCost::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Example: {"key":"a"} leaves mask at -1 and 0xfffffffe = -2, so key is "a" while value and
      // nominal keep their empty-string defaults; the trailing null fills the marker parameter.
      return localConstructor.newInstance(key, value_, nominal, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AdditionalCost?) {
      if (value == null) {
          // Writing null throws, so nullable values need the adapter wrapped by nullSafe().
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("key")
      stringAdapter.toJson(writer, value.key)
      writer.name("value")
      stringAdapter.toJson(writer, value.value)
      writer.name("nominal")
      nominalAdapter.toJson(writer, value.nominal)
      writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AdditionalCost").append(')') }
}
