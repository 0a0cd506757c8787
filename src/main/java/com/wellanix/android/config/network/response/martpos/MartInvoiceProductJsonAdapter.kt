/*
 * Converts MartInvoiceProduct to and from JSON with Moshi. fromJson matches each short key to a
 * String, Long or Int delegate and marks the keys it has seen in a bitmask. It then builds the
 * object through the Kotlin defaults constructor, which is looked up by reflection on first use
 * and cached. toJson writes all six keys in a fixed order.
 */
package com.wellanix.android.config.network.response.martpos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartInvoiceProductJsonAdapter(moshi: Moshi) : JsonAdapter<MartInvoiceProduct>() {
    /**
     * The index in this list is what selectName returns, and it also sets the mask bit: pid is bit
     * 0 and qt is bit 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("pid", "pn", "pv", "am", "fh", "qt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "productId")

    /**
     * Serves pv, am and fh alike.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "productValue")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "quantity")

    /**
     * Volatile so a constructor cached by one thread is visible to others; racing first reads may
     * each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<MartInvoiceProduct>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MartInvoiceProduct)"

    override fun fromJson(reader: JsonReader): MartInvoiceProduct {
        var productId: String? = null
        var productName: String? = null
        // Long and Int locals start at 0 because newInstance unboxes them and would fail on null;
        // the default still wins when the bit stays set.
        var productValue: Long? = 0L
        var productPrice: Long? = 0L
        var feeHalalMart: Long? = 0L
        var quantity: Int? = 0
        // Each field read clears its bit; fields whose bit stays set take their default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Every property here is non-null, so a JSON null for any key, including the
                    // strings, throws JsonDataException instead of falling back to the default.
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                        "pid", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    productName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("productName", "pn", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    productValue = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("productValue", "pv", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    productPrice = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("productPrice", "am", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    feeHalalMart = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("feeHalalMart", "fh", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                            "qt", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Parameters mirror the six properties, followed by an Int for the mask and the marker
        // type that picks the synthetic defaults constructor.
        val localConstructor: Constructor<MartInvoiceProduct> = this.constructorRef ?:
                MartInvoiceProduct::class.java.getDeclaredConstructor(String::class.java,
                 String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                 Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                 Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // Example: {"pid":"A1","qt":2} clears bits 0 and 5, giving mask -34, so pn becomes empty
        // and pv, am and fh become 0.
        return localConstructor.newInstance(
            productId,
            productName,
            productValue,
            productPrice,
            feeHalalMart,
            quantity,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: MartInvoiceProduct?) {
        // Null values are refused; wrap this adapter with nullSafe to write them.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pid")
        stringAdapter.toJson(writer, value.productId)
        writer.name("pn")
        stringAdapter.toJson(writer, value.productName)
        writer.name("pv")
        longAdapter.toJson(writer, value.productValue)
        writer.name("am")
        longAdapter.toJson(writer, value.productPrice)
        writer.name("fh")
        longAdapter.toJson(writer, value.feeHalalMart)
        writer.name("qt")
        intAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }
}
