/*
 * Converts MartSaleItem to and from JSON objects keyed by the names in options. fromJson reads
 * keys in any order, skips unknown ones and rejects explicit nulls. It records which fields were
 * seen in a bit mask, then builds the item through the Kotlin default-argument constructor, so
 * unseen fields keep their declared defaults. That constructor is found by reflection on the first
 * read and cached. toJson writes all six keys in a fixed order.
 */
package com.wellanix.android.data.mart.sale

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Objects

class MartSaleItemJsonAdapter(moshi: Moshi) : JsonAdapter<MartSaleItem>() {
    /**
     * selectName returns the index of the matching name in this list, so this order must match the
     * when branches and the mask bit positions below.
     */
    private val options = JsonReader.Options.of("pi_ph", "pn_ph", "qty_ph", "vp_ph", "price_ph", "disc_ph")

    /**
     * Shared by both String fields.
     */
    private val productIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "productId")

    /**
     * Primitive long adapter, shared by all four Long fields.
     */
    private val productQuantityAdapter = moshi.adapter<Long>(java.lang.Long.TYPE, emptySet(), "productQuantity")

    @Volatile
    private var constructorRef: Constructor<MartSaleItem>? = null

    override fun fromJson(reader: JsonReader): MartSaleItem? {
        var productId: String? = null
        var productName: String? = null
        var productQuantity: Long = 0
        var productValue: Long = 0
        var productPrice: Long = 0
        var productDiscount: Long = 0
        // All 32 bits start set, and each key read clears its own bit, so a set bit marks a
        // parameter that was absent. Example: if only pi_ph and qty_ph are present, bits 0 and 2
        // are cleared, leaving 0xFFFFFFFA.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values and leave the
                    // mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // An explicit JSON null throws a JsonDataException that names both the
                    // property and the JSON key.
                    productId = this.productIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "pi_ph", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    productName = this.productIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName", "pn_ph", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    productQuantity = this.productQuantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productQuantity", "qty_ph", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    productValue = this.productQuantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productValue", "vp_ph", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    productPrice = this.productQuantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productPrice", "price_ph", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    productDiscount = this.productQuantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productDiscount", "disc_ph", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Set bits in mask tell the synthetic constructor which parameters take their default value
        val localConstructor: Constructor<MartSaleItem> = this.constructorRef ?: MartSaleItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only serves to select the
        // default-argument constructor.
        return localConstructor.newInstance(productId, productName, productQuantity, productValue, productPrice, productDiscount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: MartSaleItem?) {
        // Throws NullPointerException on a null value instead of writing a JSON null.
        val nonNullValue = Objects.requireNonNull<MartSaleItem>(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Default values are written too, so every output object carries all six keys.
        writer.name("pi_ph")
        this.productIdAdapter.toJson(writer, nonNullValue.productId)
        writer.name("pn_ph")
        this.productIdAdapter.toJson(writer, nonNullValue.productName)
        writer.name("qty_ph")
        this.productQuantityAdapter.toJson(writer, nonNullValue.productQuantity)
        writer.name("vp_ph")
        this.productQuantityAdapter.toJson(writer, nonNullValue.productValue)
        writer.name("price_ph")
        this.productQuantityAdapter.toJson(writer, nonNullValue.productPrice)
        writer.name("disc_ph")
        this.productQuantityAdapter.toJson(writer, nonNullValue.productDiscount)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString { append("GeneratedJsonAdapter(").append("MartSaleItem").append(')') }
    }
}
