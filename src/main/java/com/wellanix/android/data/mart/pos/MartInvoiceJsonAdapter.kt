/*
 * Converts MartInvoice to and from a JSON object whose keys are short codes such as "on", "cn" and
 * "qty". fromJson walks the object once. It matches each key against options by index, stores the
 * string in a local and clears one bit in a mask. It then builds the object through the Kotlin
 * defaults constructor, found by reflection once and cached in constructorRef, so keys that never
 * appeared get the class's own defaults. toJson writes all seventeen keys back in a fixed order,
 * using the same two string adapters.
 */
package com.wellanix.android.data.mart.pos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartInvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<MartInvoice>() {
    /**
     * The position of each name here is the index selectName returns, so cases 0 to 16 in fromJson
     * depend on this order: "on" is 0, "kh" is 15 and "cd" is 16. Inserting or reordering a name
     * means renumbering those cases and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("on", "noe", "nod", "cid", "ci", "cn", "sc",
        "sn", "sd", "sdf", "tv", "ts", "tf", "qty", "jb", "kh", "cd")

    /**
     * Used for every key except "kh". The callers turn a null from it into an unexpectedNull
     * error, so those sixteen values can never reach the constructor as JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "invoiceNumber")

    /**
     * Only "kh" goes through this adapter, so an explicit JSON null for that key is accepted and
     * passed on.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "kh")

    /**
     * Filled on the first fromJson call and reused afterwards. Volatile makes a stored constructor
     * visible to other threads; two threads racing on the first call would each look up the same
     * constructor and store it.
     */
    @Volatile
    private var constructorRef: Constructor<MartInvoice>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MartInvoice)"

    override fun fromJson(reader: JsonReader): MartInvoice {
        reader.beginObject()
        // Each cleared bit marks a parameter read from JSON; the rest take their defaults.
        var mask = -1
        var on: String? = null
        var noe: String? = null
        var nod: String? = null
        var cid: String? = null
        var ci: String? = null
        var cn: String? = null
        var sc: String? = null
        var sn: String? = null
        var sd: String? = null
        var sdf: String? = null
        var tv: String? = null
        var ts: String? = null
        var tf: String? = null
        var qPending: String? = null
        var jbPending: String? = null
        var khMut: String? = null
        var cd: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Names not in options yield -1. Both the name and its whole value (object,
                    // array or scalar) are skipped, so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // unexpectedNull reports the Kotlin property name first and the JSON key
                    // second, here invoiceNumber and "on", so an explicit null fails instead of
                    // taking a default.
                    on = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("invoiceNumber", "on", reader)
                    // Each constant is all ones with one bit off, turned into an Int. 4294967294
                    // is 0xFFFFFFFE, which becomes -2 and clears bit 0; case n clears bit n, up to
                    // 4294901759 (0xFFFEFFFF), which clears bit 16 for "cd".
                    mask = mask and 4294967294.toInt()
                }
                1 -> {
                    noe = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("encryptedInvoice", "noe", reader)
                    mask = mask and 4294967293.toInt()
                }
                2 -> {
                    nod = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("nod", "nod", reader)
                    mask = mask and 4294967291.toInt()
                }
                3 -> {
                    cid = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("customerId", "cid", reader)
                    mask = mask and 4294967287.toInt()
                }
                4 -> {
                    ci = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ci", "ci", reader)
                    mask = mask and 4294967279.toInt()
                }
                5 -> {
                    cn = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("customerName", "cn", reader)
                    mask = mask and 4294967263.toInt()
                }
                6 -> {
                    sc = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("salesCode", "sc", reader)
                    mask = mask and 4294967231.toInt()
                }
                7 -> {
                    sn = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("salesName", "sn", reader)
                    mask = mask and 4294967167.toInt()
                }
                8 -> {
                    sd = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("salesDate", "sd", reader)
                    mask = mask and 4294967039.toInt()
                }
                9 -> {
                    sdf = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sdf", "sdf", reader)
                    mask = mask and 4294966783.toInt()
                }
                10 -> {
                    tv = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tv", "tv", reader)
                    mask = mask and 4294966271.toInt()
                }
                11 -> {
                    ts = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ts", "ts", reader)
                    mask = mask and 4294965247.toInt()
                }
                12 -> {
                    tf = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tf", "tf", reader)
                    mask = mask and 4294963199.toInt()
                }
                13 -> {
                    qPending = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("qty", "qty", reader)
                    mask = mask and 4294959103.toInt()
                }
                14 -> {
                    jbPending = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("jb", "jb", reader)
                    mask = mask and 4294950911.toInt()
                }
                15 -> {
                    // No null check here: a JSON null clears bit 15 like any other value, so the
                    // constructor receives null and the default for kh is not used.
                    khMut = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4294934527.toInt()
                }
                16 -> {
                    cd = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cd", "cd", reader)
                    mask = mask and 4294901759.toInt()
                }
            }
        }
        // endObject must follow the loop so the reader is positioned past the closing brace for
        // whatever reads next.
        reader.endObject()
        // The constructor taking seventeen Strings, the mask Int and the marker type is the one
        // Kotlin provides for filling defaults. Unread locals are passed as null and replaced
        // wherever their mask bit is still set. If a key appears twice, the later value wins and
        // its bit stays cleared.
        return (this.constructorRef ?: MartInvoice::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
            it }).newInstance(on, noe, nod, cid, ci, cn, sc, sn, sd, sdf, tv, ts, tf, qPending,
            jbPending, khMut, cd, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: MartInvoice?) {
        // Writing a null invoice is refused outright; callers that may hold null wrap this adapter
        // with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, one per property, so reading the output
        // back through fromJson finds all seventeen keys rather than falling back to defaults.
        writer.name("on")
        this.stringAdapter.toJson(writer, value.invoiceNumber)
        writer.name("noe")
        this.stringAdapter.toJson(writer, value.encryptedInvoice)
        writer.name("nod")
        this.stringAdapter.toJson(writer, value.nod)
        writer.name("cid")
        this.stringAdapter.toJson(writer, value.customerId)
        writer.name("ci")
        this.stringAdapter.toJson(writer, value.ci)
        writer.name("cn")
        this.stringAdapter.toJson(writer, value.customerName)
        writer.name("sc")
        this.stringAdapter.toJson(writer, value.salesCode)
        writer.name("sn")
        this.stringAdapter.toJson(writer, value.salesName)
        writer.name("sd")
        this.stringAdapter.toJson(writer, value.salesDate)
        writer.name("sdf")
        this.stringAdapter.toJson(writer, value.sdf)
        writer.name("tv")
        this.stringAdapter.toJson(writer, value.tv)
        writer.name("ts")
        this.stringAdapter.toJson(writer, value.ts)
        writer.name("tf")
        this.stringAdapter.toJson(writer, value.tf)
        writer.name("qty")
        this.stringAdapter.toJson(writer, value.qty)
        writer.name("jb")
        this.stringAdapter.toJson(writer, value.jb)
        writer.name("kh")
        // kh is the one property written through the nullable adapter, mirroring how it is read.
        this.nullableStringAdapter.toJson(writer, value.kh)
        writer.name("cd")
        this.stringAdapter.toJson(writer, value.cd)
        writer.endObject()
    }
}
