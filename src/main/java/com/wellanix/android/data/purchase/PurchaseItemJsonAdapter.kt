/*
 * Converts PurchaseItem to and from a JSON object whose seven string fields use short keys such as
 * "pc" and "tt". fromJson matches each key against options, reads its value with one shared String
 * adapter, and records in a bit mask which fields were seen. The values and the mask then go to
 * PurchaseItem's default-argument constructor, which is looked up once by reflection and cached in
 * constructorRef, so keys that are absent fall back to the declared "" defaults. toJson writes all
 * seven keys back under the same names.
 */
package com.wellanix.android.data.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseItemJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseItem>() {

    /**
     * The order here fixes the index that selectName returns: 0 for "id" through 6 for "up". The
     * when branches and the mask bit numbers both use these indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "pc", "pn", "tt", "vp", "qty", "up")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): PurchaseItem {
        var id: String? = null
        var productCode: String? = null
        var productName: String? = null
        var total: String? = null
        var nm: String? = null
        var item: String? = null
        var purchasePrice: String? = null
        // The mask starts with every bit set, and reading key n clears bit n. Example: an object
        // with only "id" and "pn" leaves -1 with bits 0 and 2 cleared, so bits 1, 3, 4, 5 and 6
        // stay set and those fields get "" from the constructor.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are dropped together with their values, so extra
                    // fields from the server do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any key throws through Util.unexpectedNull, which
                    // names both the property and the key. Only a key that is entirely absent
                    // falls back to the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and ((1 shl 0).inv())
                }
                1 -> {
                    productCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productCode", "pc", reader)
                    mask = mask and ((1 shl 1).inv())
                }
                2 -> {
                    productName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName", "pn", reader)
                    mask = mask and ((1 shl 2).inv())
                }
                3 -> {
                    // The value is read into purchasePrice and passed fourth to the constructor,
                    // which is the price parameter.
                    purchasePrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "tt", reader)
                    mask = mask and ((1 shl 3).inv())
                }
                4 -> {
                    nm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nm", "vp", reader)
                    mask = mask and ((1 shl 4).inv())
                }
                5 -> {
                    item = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "qty", reader)
                    mask = mask and ((1 shl 5).inv())
                }
                6 -> {
                    total = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "up", reader)
                    mask = mask and ((1 shl 6).inv())
                }
            }
        }
        reader.endObject()
        // The trailing Int and marker parameter types select Kotlin's default-argument
        // constructor. The reflective lookup happens only while constructorRef is still null.
        @Suppress("UNCHECKED_CAST") val constructor = this.constructorRef ?:
        PurchaseItem::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                String::class.java, String::class.java,
                String::class.java, String::class.java,
                String::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Null locals for absent keys cause no harm, because their mask bits tell the constructor
        // to use the default instead. The final null fills the marker slot.
        return constructor.newInstance(id, productCode, productName, purchasePrice, nm, item, total, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PurchaseItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, using the same names that fromJson reads, so the
        // output parses back to an equal item.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("pc")
        stringAdapter.toJson(writer, value.productCode)
        writer.name("pn")
        stringAdapter.toJson(writer, value.productName)
        writer.name("tt")
        stringAdapter.toJson(writer, value.price)
        writer.name("vp")
        stringAdapter.toJson(writer, value.nm)
        writer.name("qty")
        stringAdapter.toJson(writer, value.item)
        writer.name("up")
        stringAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PurchaseItem)"
    }

    /**
     * The field is volatile so that a constructor cached by one thread is seen by others.
     * Concurrent first calls at worst repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaseItem>? = null
}
