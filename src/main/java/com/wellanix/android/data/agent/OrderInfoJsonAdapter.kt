/*
 * Reads and writes OrderInfo as a JSON object keyed by the short names in its @Json annotations.
 * fromJson collects up to fifteen values into locals and records each key seen by clearing one bit
 * of an Int mask. It then calls OrderInfo's default-argument constructor, found by reflection once
 * and cached in constructorRef. Unseen properties therefore keep the class defaults: empty strings
 * and 0. toJson emits all fifteen properties in the declaration order. One string adapter and one
 * int adapter serve both directions.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderInfo>() {
    /**
     * The index of each name here is the when branch that handles it and the number of the mask
     * bit it clears; inserting a key in the middle shifts every later branch, bit and constructor
     * position.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "nd",
            "onc",
            "ci",
            "cic",
            "cn",
            "ds",
            "tvs",
            "addr",
            "hp",
            "mp",
            "n",
            "isspbc",
            "spbc",
            "cas",
            "catt",
        )

    /**
     * The third argument only names the property in Moshi error messages; this single adapter
     * handles all fourteen string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "invoiceNumber")

    /**
     * Used only for isspbc, the one Int property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "isspbc")

    /**
     * The constructor is looked up on the first fromJson call and reused after that; volatile lets
     * other threads see it once stored.
     */
    @Volatile
    private var constructorRef: Constructor<OrderInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OrderInfo)"

    override fun fromJson(reader: JsonReader): OrderInfo {
        var invoiceNumber: String? = null
        var encryptedInvoiceNumber: String? = null
        var ci: String? = null
        var cic: String? = null
        var cn: String? = null
        var ds: String? = null
        var tvs: String? = null
        var address: String? = null
        var hp: String? = null
        var mp: String? = null
        var n: String? = null
        var spbc: String? = null
        var cas: String? = null
        var note: String? = null
        // Declared last but passed twelfth to the constructor; the 0 only initialises the local,
        // because the mask decides whether the default replaces it.
        var isspbc: Int = 0

        // Each cleared bit marks a property that was present in the JSON; set bits fall back to defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options returns -1 and its value is skipped, so extra server fields are
            // ignored; a key that appears twice is read twice and the later value is kept.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws the JsonDataException built by
                    // Util.unexpectedNull, which names the property and the key "nd"; only an
                    // absent key falls back to the default.
                    invoiceNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceNumber", "nd", reader)
                    mask = mask and 4294967294L.toInt()
                }

                1 -> {
                    encryptedInvoiceNumber =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptedInvoiceNumber", "onc", reader)
                    mask = mask and 4294967293L.toInt()
                }

                2 -> {
                    ci = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ci", "ci", reader)
                    mask = mask and 4294967291L.toInt()
                }

                3 -> {
                    cic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cic", "cic", reader)
                    mask = mask and 4294967287L.toInt()
                }

                4 -> {
                    cn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cn", "cn", reader)
                    mask = mask and 4294967279L.toInt()
                }

                5 -> {
                    ds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ds", "ds", reader)
                    mask = mask and 4294967263L.toInt()
                }

                6 -> {
                    tvs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tvs", "tvs", reader)
                    mask = mask and 4294967231L.toInt()
                }

                7 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "addr", reader)
                    mask = mask and 4294967167L.toInt()
                }

                8 -> {
                    hp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hp", "hp", reader)
                    mask = mask and 4294967039L.toInt()
                }

                9 -> {
                    mp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mp", "mp", reader)
                    // 4294966783L is 0xFFFFFDFF, so toInt() gives -513 and the AND clears bit 9,
                    // matching index 9, "mp".
                    mask = mask and 4294966783L.toInt()
                }

                10 -> {
                    n = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("n", "n", reader)
                    mask = mask and 4294966271L.toInt()
                }

                11 -> {
                    isspbc = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isspbc", "isspbc", reader)
                    // 4294965247L is 0xFFFFFBFF, clearing bit 11 for "isspbc", so a present 0
                    // overrides the default even though the two values are the same.
                    mask = mask and 4294965247L.toInt()
                }

                12 -> {
                    spbc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spbc", "spbc", reader)
                    mask = mask and 4294963199L.toInt()
                }

                13 -> {
                    cas = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cas", "cas", reader)
                    mask = mask and 4294959103L.toInt()
                }

                14 -> {
                    note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note", "catt", reader)
                    // 4294950911L is 0xFFFFBFFF, clearing bit 14 for "catt", the highest bit this
                    // mask uses.
                    mask = mask and 4294950911L.toInt()
                }
            }
        }
        reader.endObject()

        // The parameter list is the fifteen property types in declaration order, an Int for the
        // mask and a DefaultConstructorMarker; it must mirror OrderInfo's constructor exactly or
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor =
            constructorRef ?: OrderInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // For {"nd":"A1","catt":"x"} bits 0 and 14 are cleared, so the mask is -16386. Only
        // invoiceNumber and note come from JSON, and the thirteen others revert to "" or 0. The
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            invoiceNumber,
            encryptedInvoiceNumber,
            ci,
            cic,
            cn,
            ds,
            tvs,
            address,
            hp,
            mp,
            n,
            isspbc,
            spbc,
            cas,
            note,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: OrderInfo?,
    ) {
        // Null values are rejected; an adapter wrapped with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, even an empty string, under the keys fromJson reads, so the
        // output can be read back with no default substitution.
        writer.beginObject()
        writer.name("nd")
        stringAdapter.toJson(writer, value.invoiceNumber)
        writer.name("onc")
        stringAdapter.toJson(writer, value.encryptedInvoiceNumber)
        writer.name("ci")
        stringAdapter.toJson(writer, value.ci)
        writer.name("cic")
        stringAdapter.toJson(writer, value.cic)
        writer.name("cn")
        stringAdapter.toJson(writer, value.cn)
        writer.name("ds")
        stringAdapter.toJson(writer, value.ds)
        writer.name("tvs")
        stringAdapter.toJson(writer, value.tvs)
        writer.name("addr")
        stringAdapter.toJson(writer, value.address)
        writer.name("hp")
        stringAdapter.toJson(writer, value.hp)
        writer.name("mp")
        stringAdapter.toJson(writer, value.mp)
        writer.name("n")
        stringAdapter.toJson(writer, value.n)
        writer.name("isspbc")
        intAdapter.toJson(writer, value.isspbc)
        writer.name("spbc")
        stringAdapter.toJson(writer, value.spbc)
        writer.name("cas")
        stringAdapter.toJson(writer, value.cas)
        writer.name("catt")
        stringAdapter.toJson(writer, value.note)
        writer.endObject()
    }
}
