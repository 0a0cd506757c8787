/*
 * Reads and writes ProductStock objects as flat JSON objects keyed by seven short names, with each
 * value read or written by an int or string adapter obtained from Moshi. While reading, fromJson
 * clears one bit in a mask for each key it finds. It then calls ProductStock's synthetic
 * default-arguments constructor with that mask, so absent keys take the class defaults. That
 * constructor is looked up on first use and cached in constructorRef. toJson writes every field
 * back under the same seven names.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductStockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductStock>() {

    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mp", "np", "pc", "pn", "sk", "sp", "vp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "mp")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pc")
    private val stockAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "stock")

    /**
     * Present keys with a null value throw, except sk. Absent keys leave the local placeholder
     * unused, because the mask tells the constructor to apply the default instead.
     */
    override fun fromJson(reader: JsonReader): ProductStock? {
        var mp: Int = 0
        var np: Int = 0
        var pc: String? = null
        var pn: String? = null
        var sk: String? = null
        var sp: Int = 0
        var vp: Int = 0

        // Starts with every bit set, meaning every field is absent. Bit i is cleared when option i
        // is read. For example, a JSON object with only mp and pc gives -1 and ~1 and ~4, which is
        // 0xFFFFFFFA.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mp = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mp", "mp", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    np = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("np", "np", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pc", "pc", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pn", "pn", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // This is the only field read without a null check, so a JSON null for sk
                    // reaches the constructor as null.
                    sk = stockAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    sp = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sp", "sp", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    vp = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vp", "vp", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well as the name, or the reader would be
                    // positioned on an orphan value when the loop continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Always go through the synthetic defaults constructor; mask0 marks the fields that were absent.
        val constructorToUse = this.constructorRef ?: ProductStock::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also {
                // Concurrent first calls may each perform the lookup. Each one stores an
                // equivalent constructor, and the volatile field makes the stored reference
                // visible to other threads.
                this.constructorRef = it
            }
        // The arguments follow the parameter list above: the seven fields in option order, then
        // the mask, then null for the marker parameter.
        return constructorToUse.newInstance(
            mp,
            np,
            pc,
            pn,
            sk,
            sp,
            vp,
            mask0,
            null
        )
    }

    @Volatile
    private var constructorRef:Constructor<ProductStock>? = null
    /**
     * A null value is rejected here rather than written. Callers wanting null output must use the
     * nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: ProductStock?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is always written, in the same order as the options list, so the output
        // round-trips through fromJson with no absent keys.
        return writer.run {
            value.let {
                beginObject()
                name("mp")
                intAdapter.toJson(writer, it.mp)
                name("np")
                intAdapter.toJson(writer, it.np)
                name("pc")
                stringAdapter.toJson(writer, it.pc)
                name("pn")
                stringAdapter.toJson(writer, it.pn)
                name("sk")
                stockAdapter.toJson(writer, it.sk)
                name("sp")
                intAdapter.toJson(writer, it.sp)
                name("vp")
                intAdapter.toJson(writer, it.vp)
                endObject()
            }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductStock)"
}
