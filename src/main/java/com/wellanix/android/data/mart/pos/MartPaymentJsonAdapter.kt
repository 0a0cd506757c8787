/*
 * Reads and writes MartPayment as a JSON object with keys "k", "v" and "jml", using one string
 * adapter for all three. fromJson records which keys were present in a bit mask and builds the
 * object through the reflective defaults constructor, cached after first use. toJson always writes
 * all three keys.
 */
package com.wellanix.android.data.mart.pos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartPaymentJsonAdapter(moshi: Moshi) : JsonAdapter<MartPayment>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("k", "v", "jml")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    @Volatile
    private var constructorRef: Constructor<MartPayment>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MartPayment)"

    override fun fromJson(reader: JsonReader): MartPayment {
        reader.beginObject()
        // Each cleared bit marks a parameter read from JSON; the rest take their defaults.
        var mask = -1
        var k: String? = null
        var v: String? = null
        var jml: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Whatever the adapter returns, null included, is kept and its bit cleared, so
                    // the empty-string default applies only when "k" is absent.
                    k = this.stringAdapter.fromJson(reader)
                    // 4294967294.toInt() is -2, which clears bit 0; the next two cases use the
                    // constants for -3 and -5 to clear bits 1 and 2.
                    mask = mask and 4294967294.toInt()
                }
                1 -> {
                    v = this.stringAdapter.fromJson(reader)
                    mask = mask and 4294967293.toInt()
                }
                2 -> {
                    jml = this.stringAdapter.fromJson(reader)
                    mask = mask and 4294967291.toInt()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor taking three Strings, the mask and the marker. A mask of -1 (no
        // keys read) gives a payment whose three fields are all empty strings.
        return (this.constructorRef ?: MartPayment::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
            it }).newInstance(k, v, jml, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: MartPayment?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("k")
        this.stringAdapter.toJson(writer, value.key)
        writer.name("v")
        this.stringAdapter.toJson(writer, value.value)
        writer.name("jml")
        this.stringAdapter.toJson(writer, value.nominal)
        writer.endObject()
    }
}
