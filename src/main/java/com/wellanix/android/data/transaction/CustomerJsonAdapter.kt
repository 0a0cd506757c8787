/*
 * Converts a Customer to and from a JSON object with twelve short string keys, addr through un.
 * fromJson reads the keys in any order into local variables and clears one bit of mask0 for each
 * key it finds. It then builds the Customer through a constructor found by reflection that also
 * takes the mask, so each absent key gets that parameter's default. The constructor is looked up
 * on the first read and cached in constructorRef. toJson writes all twelve keys in the order of
 * the options list.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CustomerJsonAdapter(moshi: Moshi) : JsonAdapter<Customer>() {
    /**
     * A key's position in this list is the index selectName returns, and it must match both the
     * when branch and the mask bit: addr is 0 and clears 0x1, un is 11 and clears 0x800.
     * Reordering one of these without the others stores values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addr", "bkit", "ci", "cn", "ds",
        "dsts", "ia", "na", "np", "t", "ts", "un")

    /**
     * All twelve fields are Strings, so this single adapter serves every read and write.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "address")

    /**
     * Null until the first fromJson. It is volatile so a constructor stored by one thread is seen
     * by others, and a race between two first reads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Customer>? = null

    override fun fromJson(reader: JsonReader): Customer {
        reader.beginObject()
        var address: String? = null
        var bkit: String? = null
        var ci: String? = null
        var cn: String? = null
        var ds: String? = null
        var dsts: String? = null
        var ia: String? = null
        var na: String? = null
        var np: String? = null
        var t: String? = null
        var ts: String? = null
        var un: String? = null
        // Each bit still set tells the synthetic constructor to use that parameter's default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws the exception from Util.unexpectedNull, which
                    // names both the property and the key. A repeated key overwrites the earlier
                    // value.
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "addr", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    bkit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bkit", "bkit", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    ci = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ci", "ci", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    cn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cn", "cn", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    ds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ds", "ds", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    dsts = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsts", "dsts", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    ia = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ia", "ia", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    na = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("na", "na", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    np = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("np", "np", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    t = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("t", "t", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    ts = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    un = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("un", "un", reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Customer>? = constructorRef
        // Example: an object holding only addr and un clears 0x1 and 0x800, leaving mask0 = -2050.
        // The ten other parameters then take their defaults, even though null is passed for them.
        return if (localConstructor == null) {
            // The twelve Strings, the Int mask and the marker must match Customer's constructor,
            // or getDeclaredConstructor throws NoSuchMethodException on the first read.
            val constructor = Customer::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            constructor.newInstance(address, bkit, ci, cn, ds, dsts, ia, na, np, t, ts, un, mask0, null)
        } else {
            localConstructor.newInstance(address, bkit, ci, cn, ds, dsts, ia, na, np, t, ts, un, mask0, null)
        }

    }

    /**
     * A null Customer throws instead of being written as JSON null; wrap the adapter with
     * nullSafe() for that. Default values are written like any other value.
     */
    override fun toJson(writer: JsonWriter, value: Customer?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addr")
        stringAdapter.toJson(writer, value.address)
        writer.name("bkit")
        stringAdapter.toJson(writer, value.bkit)
        writer.name("ci")
        stringAdapter.toJson(writer, value.ci)
        writer.name("cn")
        stringAdapter.toJson(writer, value.cn)
        writer.name("ds")
        stringAdapter.toJson(writer, value.ds)
        writer.name("dsts")
        stringAdapter.toJson(writer, value.dsts)
        writer.name("ia")
        stringAdapter.toJson(writer, value.ia)
        writer.name("na")
        stringAdapter.toJson(writer, value.na)
        writer.name("np")
        stringAdapter.toJson(writer, value.np)
        writer.name("t")
        stringAdapter.toJson(writer, value.t)
        writer.name("ts")
        stringAdapter.toJson(writer, value.ts)
        writer.name("un")
        stringAdapter.toJson(writer, value.un)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Customer)"
    }
}
