/*
 * Converts MartSale to and from JSON, nesting each line item through the adapter Moshi resolves
 * for MartSaleItem under the detail key. fromJson uses the same mask scheme as the item adapter
 * for the seven constructor fields. It then assigns is_expand and detail onto the built object,
 * because those are body properties outside the constructor. toJson writes all nine keys in a
 * fixed order, and the constructor is looked up once and cached.
 */
package com.wellanix.android.data.mart.sale

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Objects

class MartSaleJsonAdapter(moshi: Moshi) : JsonAdapter<MartSale>() {
    /**
     * Indices 0 to 6 map to mask bits 0 to 6; indices 7 and 8 have no bit, since those properties
     * are not constructor parameters.
     */
    private val options = JsonReader.Options.of("ni_ph", "sd_ph", "ip_ph", "nmp_ph", "q_ph", "pv_ph", "ts_ph", "is_expand", "detail")

    private val niPhAdapter = moshi.adapter<String>(String::class.java, emptySet(), "niPh")

    /**
     * Boxed Long adapter, so a JSON null is accepted for q_ph, pv_ph and ts_ph.
     */
    private val qPhAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "qPh")

    private val isExpandAdapter = moshi.adapter<Boolean>(java.lang.Boolean.TYPE, emptySet(), "isExpand")

    /**
     * Adapter for a list of MartSaleItem; converting each element is left to whatever adapter
     * Moshi returns for that type.
     */
    private val itemListAdapter = moshi.adapter<MutableList<MartSaleItem>>(Types.newParameterizedType(MutableList::class.java, MartSaleItem::class.java), emptySet(), "itemList")

    @Volatile
    private var constructorRef: Constructor<MartSale>? = null

    override fun fromJson(reader: JsonReader): MartSale? {
        var niPh: String? = null
        var sdPh: String? = null
        var ipPh: String? = null
        var nmpPh: String? = null
        var qPh: Long? = null
        var pvPh: Long? = null
        var tsPh: Long? = null
        // Nullable so that a missing key can be told apart from false, which keeps the property's
        // default.
        var isExpand: Boolean? = null
        var itemList: MutableList<MartSaleItem>? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    niPh = this.niPhAdapter.fromJson(reader) ?: throw Util.unexpectedNull("niPh", "ni_ph", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    sdPh = this.niPhAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdPh", "sd_ph", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    ipPh = this.niPhAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ipPh", "ip_ph", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    nmpPh = this.niPhAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nmpPh", "nmp_ph", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // There is no null check here: an explicit null still clears the bit, so the
                    // field becomes null rather than its default of 0.
                    qPh = this.qPhAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    pvPh = this@MartSaleJsonAdapter.qPhAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    tsPh = this@MartSaleJsonAdapter.qPhAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    // No mask bit is cleared here, because the value is applied after
                    // construction.
                    isExpand = this.isExpandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpand", "is_expand", reader)
                }
                8 -> {
                    itemList = this@MartSaleJsonAdapter.itemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemList", "detail", reader)
                }
            }
        }
        reader.endObject()
        // Set bits in mask tell the synthetic constructor which parameters take their default value
        val localConstructor: Constructor<MartSale> = this.constructorRef ?: MartSale::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: input with only ni_ph and q_ph clears bits 0 and 4, giving mask 0xFFFFFFEE, so
        // sdPh, ipPh and nmpPh become empty strings and pvPh and tsPh become 0.
        val result = localConstructor.newInstance(niPh, sdPh, ipPh, nmpPh, qPh, pvPh, tsPh, mask, null)
        // When a key is absent, the false and empty-list defaults set by construction stay in
        // place.
        result.isExpand = isExpand ?: result.isExpand
        result.itemList = itemList ?: result.itemList
        return result
    }

    override fun toJson(writer: JsonWriter, value: MartSale?) {
        // A null MartSale is refused here; callers that need null output must wrap the adapter
        // with nullSafe.
        val nonNullValue = Objects.requireNonNull<MartSale>(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ni_ph")
        this.niPhAdapter.toJson(writer, nonNullValue.niPh)
        writer.name("sd_ph")
        this.niPhAdapter.toJson(writer, nonNullValue.sdPh)
        writer.name("ip_ph")
        this.niPhAdapter.toJson(writer, nonNullValue.ipPh)
        writer.name("nmp_ph")
        this.niPhAdapter.toJson(writer, nonNullValue.nmpPh)
        writer.name("q_ph")
        // The boxed adapter takes a null value here, unlike the String and Boolean fields.
        this.qPhAdapter.toJson(writer, nonNullValue.qPh)
        writer.name("pv_ph")
        this.qPhAdapter.toJson(writer, nonNullValue.pvPh)
        writer.name("ts_ph")
        this.qPhAdapter.toJson(writer, nonNullValue.tsPh)
        writer.name("is_expand")
        this.isExpandAdapter.toJson(writer, nonNullValue.isExpand)
        writer.name("detail")
        // Each item goes through the list adapter's element conversion, nesting an array under
        // detail.
        this.itemListAdapter.toJson(writer, nonNullValue.itemList)
        writer.endObject()
    }

    override
    fun toString(): String {
        return buildString { append("GeneratedJsonAdapter(").append("MartSale").append(')') }
    }
}
