/*
 * Converts MartPurchaseItem to and from a JSON object with seven fixed keys. fromJson reads keys
 * in any order into locals and records in a bit mask which ones appeared. It then builds the
 * object through the class's synthetic defaults constructor, found by reflection on first use and
 * cached in constructorRef. toJson writes every property back under the same keys. Both directions
 * share the options table and the two delegate adapters taken from the Moshi instance.
 */
package com.wellanix.android.data.mart.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartPurchaseItemJsonAdapter(moshi: Moshi) : JsonAdapter<MartPurchaseItem>() {

    /**
     * Key order fixes the index selectName returns, so the when branches 0 to 6 must stay in the
     * same order.
     */
    private val options = JsonReader.Options.of("np_ex_ph", "q_ex_ph", "h_ex_ph", "pv_ex_ph", "fee_ex_ph", "disc_ex_ph", "w_ex_ph")

    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productName")
    private val longAdapter   : JsonAdapter<Long>   = moshi.adapter(Long::class.java, emptySet(), "productQuantity")

    @Volatile
    private var constructorRef: Constructor<MartPurchaseItem>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(MartPurchaseItem)"
    }

    override fun fromJson(reader: JsonReader): MartPurchaseItem {
        var productName         : String? = null
        var productQuantity     : Long    = 0L
        var productPrice        : Long    = 0L
        var productValue        : Long    = 0L
        var productFee          : Long    = 0L
        var productDiscount     : Long    = 0L
        var productW            : Long    = 0L
        // A cleared bit marks a parameter read from JSON; set bits let the constructor apply its default
        var mask0               : Int     = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails with a JsonDataException naming the property and its key
                    // instead of falling back to the default.
                    productName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName", "np_ex_ph", reader)
                    // Clears bit 0 only; later branches clear bits 1 to 6 with -3, -5, -9, -17,
                    // -33 and -65, one per constructor parameter. Example: with only np_ex_ph and
                    // h_ex_ph present, -1 and -2 and -5 gives -6, so the other five take their
                    // defaults.
                    mask0 = mask0 and -2
                }
                1 -> {
                    productQuantity = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productQuantity", "q_ex_ph", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    productPrice = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productPrice", "h_ex_ph", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    productValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productValue", "pv_ex_ph", reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    productFee = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productFee", "fee_ex_ph", reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    productDiscount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productDiscount", "disc_ex_ph", reader)
                    mask0 = mask0 and -33
                }
                6 -> {
                    productW = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productW", "w_ex_ph", reader)
                    mask0 = mask0 and -65
                }
                -1 -> {
                    // selectName leaves an unknown name unread, so it is skipped before its value;
                    // unknown keys are ignored, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Synthetic defaults constructor: (params..., mask, DefaultConstructorMarker)
        val localConstructor = constructorRef ?:
        MartPurchaseItem::class.java.getDeclaredConstructor(
            String::class.java,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Parameters whose mask bit is still set get the data class defaults, so their locals'
        // starting values are ignored; the trailing null fills the marker slot.
        return localConstructor.newInstance (
            productName,
            productQuantity,
            productPrice,
            productValue,
            productFee,
            productDiscount,
            productW,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: MartPurchaseItem?) {
        // Null throws instead of writing JSON null; wrap with nullSafe() when null must be
        // written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("np_ex_ph")
        stringAdapter.toJson(writer, value.productName)
        writer.name("q_ex_ph")
        longAdapter.toJson(writer, value.productQuantity)
        writer.name("h_ex_ph")
        longAdapter.toJson(writer, value.productPrice)
        writer.name("pv_ex_ph")
        longAdapter.toJson(writer, value.productValue)
        writer.name("fee_ex_ph")
        longAdapter.toJson(writer, value.productFee)
        writer.name("disc_ex_ph")
        longAdapter.toJson(writer, value.productDiscount)
        writer.name("w_ex_ph")
        longAdapter.toJson(writer, value.productW)
        writer.endObject()
    }

}
