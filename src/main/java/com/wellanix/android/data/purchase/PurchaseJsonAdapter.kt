/*
 * Converts Purchase to and from a JSON object with twelve keys, which mix string, long, double,
 * boolean and nested PurchaseItem list values. fromJson dispatches each key, by its index in
 * options, to a type-specific adapter obtained from moshi, and clears that field's bit in a mask.
 * It then hands all the values plus the mask to Purchase's default-argument constructor, which is
 * cached in constructorRef after the first reflective lookup. Fields whose key never appeared keep
 * their declared defaults. toJson writes every field back under the same keys.
 */
package com.wellanix.android.data.purchase

import app.data.net.LiveDataUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<Purchase>() {

    /**
     * Index order matters: "nd" is 0 and "detail" is 11. Both the when branches and the bit
     * numbers in mask follow these indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nd", "sd", "qty", "tvs", "potongan", "sebelum_potongan", "tvp", "sc", "cn", "jb", "is_expand", "detail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "invoiceNumber")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "qty")

    /**
     * This adapter is separate from stringAdapter so that "potongan" and "jb" may hold JSON null
     * without throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "discount")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "total")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isExpand")

    /**
     * The list type is built by LiveDataUtils.newParameterizedType from List and PurchaseItem, and
     * moshi resolves the adapter for that type.
     */
    private val purchaseItemListAdapter: JsonAdapter<MutableList<PurchaseItem>> = moshi.adapter<MutableList<PurchaseItem>>(LiveDataUtils.newParameterizedType(List::class.java, PurchaseItem::class.java), emptySet(), "itemList")

    override fun fromJson(reader: JsonReader): Purchase {
        var invoiceNumber: String? = null
        var purchaseDate: String? = null
        // The primitive locals start at zero. For an absent key, the value passed is ignored and
        // the constructor's own default is used.
        var qty: Long = 0L
        var grandTotal: Long = 0L
        var discount: String? = null
        var total: Double = 0.0
        var totalVP: Long = 0L
        var sellerId: String? = null
        var sellerName: String? = null
        var type: String? = null
        var isExpand = false
        var itemList: MutableList<PurchaseItem>? = null
        // Bit n stands for option n, and a bit still set at construction means "use the default".
        // Example: if only "nd" and "detail" are present, bits 0 and 11 are cleared, so qty, total
        // and the string fields take 0, 0.0 or "".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null on a non-nullable field throws through
                    // Util.unexpectedNull rather than taking the default.
                    invoiceNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceNumber", "nd", reader)
                    mask = mask and ((1 shl 0).inv())
                }
                1 -> {
                    purchaseDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseDate", "sd", reader)
                    mask = mask and ((1 shl 1).inv())
                }
                2 -> {
                    qty = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qty", "qty", reader)
                    mask = mask and ((1 shl 2).inv())
                }
                3 -> {
                    grandTotal = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grandTotal", "tvs", reader)
                    mask = mask and ((1 shl 3).inv())
                }
                4 -> {
                    // There is no null check here. "potongan": null still clears bit 4, so it
                    // yields a null discount rather than the "" default.
                    discount = nullableStringAdapter.fromJson(reader)
                    mask = mask and ((1 shl 4).inv())
                }
                5 -> {
                    total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "sebelum_potongan", reader)
                    mask = mask and ((1 shl 5).inv())
                }
                6 -> {
                    totalVP = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVP", "tvp", reader)
                    mask = mask and ((1 shl 6).inv())
                }
                7 -> {
                    sellerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerId", "sc", reader)
                    mask = mask and ((1 shl 7).inv())
                }
                8 -> {
                    sellerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerName", "cn", reader)
                    mask = mask and ((1 shl 8).inv())
                }
                // Bit 9 is never cleared. Because purchaseType declares no default, the
                // constructor takes this value as passed, which is null when "jb" is absent.
                9 -> type = nullableStringAdapter.fromJson(reader)
                10 -> {
                    isExpand = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpand", "is_expand", reader)
                    mask = mask and ((1 shl 10).inv())
                }
                11 -> {
                    // A JSON null for "detail" throws. A missing "detail" leaves the default empty
                    // mutable list.
                    itemList = purchaseItemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemList", "detail", reader)
                    mask = mask and ((1 shl 11).inv())
                }
            }
        }
        reader.endObject()
        // The parameter types must match the declared order exactly. Long.TYPE, Double.TYPE and
        // Boolean.TYPE are the primitive forms of the non-null numeric and flag fields, List
        // stands for MutableList, and Integer.TYPE plus the marker pick the default-argument
        // constructor.
        @Suppress("UNCHECKED_CAST") val constructor = this.constructorRef ?:
        Purchase::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                java.lang.Long.TYPE, java.lang.Long.TYPE, String::class.java,
                java.lang.Double.TYPE, java.lang.Long.TYPE,
                String::class.java, String::class.java,
                String::class.java, java.lang.Boolean.TYPE, List::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The argument order mirrors the parameter types above, with mask in the Integer slot and
        // null in the marker slot.
        return constructor.newInstance(invoiceNumber, purchaseDate, qty, grandTotal, discount, total, totalVP, sellerId, sellerName, type, isExpand, itemList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Purchase?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including isExpand, under the keys that fromJson reads, so a
        // written Purchase reads back with the same values.
        writer.beginObject()
        writer.name("nd")
        stringAdapter.toJson(writer, value.invoiceNumber)
        writer.name("sd")
        stringAdapter.toJson(writer, value.purchaseDate)
        writer.name("qty")
        longAdapter.toJson(writer, value.qty)
        writer.name("tvs")
        longAdapter.toJson(writer, value.grandTotal)
        writer.name("potongan")
        // The nullable adapter is used so that a null discount, and on the "jb" line a null
        // purchaseType, are accepted rather than requiring a value.
        nullableStringAdapter.toJson(writer, value.discount)
        writer.name("sebelum_potongan")
        doubleAdapter.toJson(writer, value.total)
        writer.name("tvp")
        longAdapter.toJson(writer, value.totalVP)
        writer.name("sc")
        stringAdapter.toJson(writer, value.sellerId)
        writer.name("cn")
        stringAdapter.toJson(writer, value.sellerName)
        writer.name("jb")
        nullableStringAdapter.toJson(writer, value.purchaseType)

        writer.name("is_expand")
        booleanAdapter.toJson(writer, value.isExpand)

        writer.name("detail")
        purchaseItemListAdapter.toJson(writer, value.itemList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Purchase)"
    }

    /**
     * The field is volatile so that other threads see the cached constructor. Concurrent first
     * calls at worst repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Purchase>? = null
}
