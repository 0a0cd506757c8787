/*
 * Converts SaleItem to and from JSON by hand so that absent keys fall back to the data class
 * defaults, and Moshi finds it by its name because SaleItem carries @JsonClass(generateAdapter =
 * true). fromJson reads the keys in any order into locals and records which ones were present in a
 * bit mask. It then calls the Kotlin default-argument constructor, which it finds by reflection
 * and caches in constructorRef. toJson writes all seven keys in a fixed order.
 */
package com.wellanix.android.data.sale

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER generated to override the constructor and set default values
 */
class SaleItemJsonAdapter( moshi : Moshi ) : JsonAdapter<SaleItem>() {

    /**
     * The position of each key here is the index that selectName returns, so the when branches in
     * fromJson must keep the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "pc", "pn", "tt", "vp", "qty", "up")
    /**
     * One String adapter serves all seven properties, since each one is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<SaleItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SaleItem)"


    override fun fromJson(reader: JsonReader): SaleItem {

        reader.beginObject()
        // Starts with all bits set, meaning every parameter takes its default; each key that is
        // read clears its own bit, from bit 0 for "id" up to bit 6 for "up".
        var mask0 = -1
        var id: String? = null
        var productCode: String? = null
        var productName: String? = null
        var price: String? = null
        var nm: String? = null
        var item: String? = null
        var total: String? = null
        while (reader.hasNext()) {
            // Keys not in options return -1 and are skipped together with their values, so extra
            // fields in the payload are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws here rather than falling back to the default.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    productCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productCode", "pc", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    productName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productName", "pn", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    price = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "tt", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    nm = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nm", "vp", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    item = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("item", "qty", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    total = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "up", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()

        // MANUALLY INITIALIZE THE DEFAULT VALUES
        val localConstructor: Constructor<SaleItem> = this.constructorRef ?: SaleItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing mask and null marker select the default-argument constructor. For
        // {"id":"7","qty":"2"}, mask0 ends as 0xffffffde, so bits 0 and 5 are clear and the other
        // five properties become "".
        return localConstructor.newInstance(id, productCode, productName, price, nm, item, total, mask0, null)

    }

    override fun toJson(writer: JsonWriter, value: SaleItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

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
}
