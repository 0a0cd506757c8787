/*
 * Converts MartPurchase to and from a JSON object of eight keys, including a nested list of items.
 * fromJson reads the six constructor values into locals with a bit mask of which appeared. It
 * builds the object through the cached synthetic defaults constructor, then assigns the two body
 * properties only if they were read. toJson writes all eight properties in one fixed order. Item
 * entries in both directions go through whatever adapter the Moshi instance supplies for
 * MartPurchaseItem.
 */
package com.wellanix.android.data.mart.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<MartPurchase>() {

    private val options = JsonReader.Options.of("ni_ph", "cd_ph", "m_ph", "q_ph", "pv_ph", "ts_ph", "is_expand", "detail")

    private val stringAdapter       : JsonAdapter<String>                   = moshi.adapter(String::class.java, emptySet(), "niPh")
    /**
     * Built for the boxed Long, so a JSON null reads as null instead of failing; the three Long?
     * fields rely on that.
     */
    private val longAdapter         : JsonAdapter<Long?>                    = moshi.adapter(Long::class.javaObjectType, emptySet(), "qPh")
    private val booleanAdapter      : JsonAdapter<Boolean>                  = moshi.adapter(Boolean::class.java, emptySet(), "isExpand")
    /**
     * A parameterized List type makes Moshi resolve an element adapter for MartPurchaseItem and
     * read or write a JSON array.
     */
    private val itemListAdapter     : JsonAdapter<List<MartPurchaseItem>>   = moshi.adapter(Types.newParameterizedType(List::class.java, MartPurchaseItem::class.java), emptySet(), "itemList")

    @Volatile
    private var constructorRef: Constructor<MartPurchase>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(MartPurchase)"
    }

    override fun fromJson(reader: JsonReader): MartPurchase {
        var niPh            : String?                   = null
        var cdPh            : String?                   = null
        var mPh             : String?                   = null
        var qPh             : Long?          = null
        var pvPh            : Long?          = null
        var tsPh            : Long?          = null
        var isExpand        : Boolean?                  = null
        var itemList        : List<MartPurchaseItem>?   = null
        // A cleared bit marks a constructor parameter read from JSON; set bits let the constructor apply its default
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    niPh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("niPh", "ni_ph", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    cdPh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cdPh", "cd_ph", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    mPh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mPh", "m_ph", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    // A JSON null is kept and its bit still cleared, so the constructor receives
                    // null rather than its 0L default. Example: "q_ph": null gives qPh null, while
                    // a missing q_ph gives 0L.
                    qPh = longAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    pvPh = longAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    tsPh = longAdapter.fromJson(reader)
                    mask0 = mask0 and -33
                }
                // isExpand and itemList are not constructor parameters, so they get no mask bit; a
                // JSON null for either still fails.
                6 ->   isExpand  = booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("isExpand", "is_expand", reader)
                7 ->   itemList  = itemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemList", "detail", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Synthetic defaults constructor: (params..., mask, DefaultConstructorMarker)
        val localConstructor = constructorRef ?:
        MartPurchase::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The lookup above takes the three Long parameters as boxed Long to match the Long?
        // parameters, unlike the primitive ones in the item adapter; a mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        return localConstructor.newInstance(
            niPh,
            cdPh,
            mPh,
            qPh,
            pvPh,
            tsPh,
            mask0,
            null
        ).apply {
            // Body properties absent from the JSON keep their initializers, false and an empty
            // list, because the constructor never sees them.
            this.isExpand = isExpand ?: this.isExpand
            this.itemList = itemList ?: this.itemList
        }
    }

    override fun toJson(writer: JsonWriter, value: MartPurchase?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ni_ph")
        stringAdapter.toJson(writer, value.niPh)
        writer.name("cd_ph")
        stringAdapter.toJson(writer, value.cdPh)
        writer.name("m_ph")
        stringAdapter.toJson(writer, value.mPh)
        writer.name("q_ph")
        // A null qPh, pvPh or tsPh is written as JSON null, so a null read back stays null.
        longAdapter.toJson(writer, value.qPh)
        writer.name("pv_ph")
        longAdapter.toJson(writer, value.pvPh)
        writer.name("ts_ph")
        longAdapter.toJson(writer, value.tsPh)
        writer.name("is_expand")
        booleanAdapter.toJson(writer, value.isExpand)
        writer.name("detail")
        itemListAdapter.toJson(writer, value.itemList)
        writer.endObject()
    }

}
