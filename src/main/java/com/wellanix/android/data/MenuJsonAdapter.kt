/*
 * Converts JSON objects to Menu and back, using the "id" and "name" names. Unlike the Item
 * adapter, neither field may be JSON null, and fromJson throws on one. A missing field falls back
 * to Menu's default through the bit mask passed to the cached defaults constructor. toJson always
 * writes both fields.
 */
package com.wellanix.android.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MenuJsonAdapter(moshi: Moshi) : JsonAdapter<Menu>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<Menu>? = null

    override fun fromJson(reader: JsonReader): Menu {
        reader.beginObject()
        // This 0 is passed even when id never appears; the set bit makes the constructor use its
        // own default instead.
        var id: Int = 0
        var name: String? = null
        // A cleared bit marks a parameter read from JSON; set bits take the default value
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Example: {"id": null} throws here, whereas {} leaves bit 0 set and yields id
                    // 0.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown names are skipped together with their value, so extra fields in the
                    // JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Menu>? = constructorRef
        if (localConstructor == null) {
            // The Kotlin defaults constructor takes the two parameters, then an int mask, then a
            // marker argument that is passed as null.
            val constructor = Menu::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            return constructor.newInstance(id, name, mask0, null)
        }
        else {
            return localConstructor.newInstance(id, name, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Menu?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer,value.id)
        writer.name("name")
        stringAdapter.toJson(writer,value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Menu)"
}
