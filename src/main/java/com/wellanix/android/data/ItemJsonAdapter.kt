/*
 * Turns a JSON object into an Item and back, using the "key" and "value" names. fromJson collects
 * each field it finds and records in a bit mask which ones appeared. It then hands both values and
 * the mask to Item's Kotlin defaults constructor, which is looked up once by reflection and cached
 * in constructorRef. toJson writes both fields in a fixed order.
 */
package com.wellanix.android.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Filled on the first fromJson call; concurrent first calls may each run the lookup, and each
     * stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Item>? = null

    override fun fromJson(reader: JsonReader): Item {
        reader.beginObject()
        var key: String? = null
        var value: String? = null
        // A cleared bit marks a parameter read from JSON; set bits take the default value
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName gives the index in options, or -1 for a name that is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // Clears bit 0 only; an explicit JSON null still clears it, so key becomes
                    // null rather than "".
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    value = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Item>? = constructorRef
        if (localConstructor == null) {
            val constructor = Item::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            return constructor.newInstance(key, value, mask0, null)
        }
        else {
            return localConstructor.newInstance(key, value, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Item?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer,value.key)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Item)"
}
