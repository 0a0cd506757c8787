/*
 * Converts Category to and from a JSON object with key and value names. fromJson records which
 * names appeared in a bit mask and passes it to Category's default-argument constructor. It
 * resolves that constructor by reflection once and caches it, so any absent name takes its
 * empty-string default.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Category>() {
    private val options: JsonReader.Options =
    JsonReader.Options.of("key", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

    /**
     * Filled on the first fromJson call and reused afterwards; volatile so other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<Category>? = null

    override fun fromJson(reader: JsonReader): Category {
      var key: String? = null
      var value_: String? = null
      // A set bit means the property was absent and takes its default value.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                reader)
            // Clears bit 0: key came from JSON and overrides the default.
            mask0 = mask0 and 0xfffffffe.toInt()
          }

          1 -> {
            value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_",
                "value", reader)
            // Clears bit 1 so value is taken from JSON in the same way.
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
      val localConstructor: Constructor<Category> = this.constructorRef ?:
          Category::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Example: {} keeps mask at -1, giving two empty strings; with both names present the mask
      // is -4, so both parsed strings are used.
      return localConstructor.newInstance(key, value_, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
      if (value == null) {
          // A null Category cannot be written here; nullSafe() is needed for that.
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("key")
      stringAdapter.toJson(writer, value.key)
      writer.name("value")
      stringAdapter.toJson(writer, value.value)
      writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Category").append(')') }
}
