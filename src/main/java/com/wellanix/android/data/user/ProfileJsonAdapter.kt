/*
 * Converts Profile objects to and from JSON objects for Moshi. fromJson matches each name against
 * a precomputed option table and reads its value with a string adapter. It records in a bit mask
 * which of the eleven constructor parameters were present. It then calls the constructor Kotlin
 * provides for default arguments, which is found once by reflection and cached, so missing keys
 * keep their declared defaults. toJson writes all eleven keys in a fixed order, and both methods
 * share only the adapters and the cached constructor.
 */
package com.wellanix.android.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    /**
     * Order matters: selectName returns the index in this list, and each index is tied to one
     * branch and one mask bit in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nm",
        "ad",
        "em",
        "hp",
        "k",
        "kor",
        "lu",
        "mkor",
        "p",
        "st",
        "tlp"
    )
    /**
     * Used for the eight non-null properties; fromJson treats a null result from it as an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "nm"
    )
    /**
     * Same lookup as stringAdapter but typed nullable, so em, kor and tlp can hold a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "em"
    )
    /**
     * Volatile so a constructor stored by one thread is seen by others; concurrent first calls may
     * each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    /**
     * Example: {"nm":"A","em":null} leaves nm = "A", em = null and the nine other properties at
     * "", since only bits 0 and 2 are cleared.
     */
    override fun fromJson(reader: JsonReader): Profile {
        var localConstructor: Constructor<Profile>? = constructorRef
        // A null left here is harmless for any property whose mask bit stays set, because the
        // constructor then ignores that argument.
        var nm: String? = null
        var ad: String? = null
        var em: String? = null
        var hp: String? = null
        var k: String? = null
        var kor: String? = null
        var lu: String? = null
        var mkor: String? = null
        var p: String? = null
        var st: String? = null
        var tlp: String? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to the constructor default
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            var maskBit: Long
            when (reader.selectName(options)) {
                0 -> {
                    nm = stringAdapter.fromJson(reader)
                    if (nm == null) throw Util.unexpectedNull("nm", "nm", reader)
                    // The low 32 bits are all ones except bit 0, so toInt() gives -2 and clears
                    // the first parameter's bit; each later branch clears the next bit, up to bit
                    // 10 for tlp.
                    maskBit = 4294967294L
                }
                1 -> {
                    ad = stringAdapter.fromJson(reader)
                    if (ad == null) throw Util.unexpectedNull("ad", "ad", reader)
                    maskBit = 4294967293L
                }
                2 -> {
                    // No null check here: a JSON null is kept and, with its bit cleared, overrides
                    // the "" default.
                    em = nullableStringAdapter.fromJson(reader)
                    maskBit = 4294967291L
                }
                3 -> {
                    hp = stringAdapter.fromJson(reader)
                    if (hp == null) throw Util.unexpectedNull("hp", "hp", reader)
                    maskBit = 4294967287L
                }
                4 -> {
                    k = stringAdapter.fromJson(reader)
                    if (k == null) throw Util.unexpectedNull("k", "k", reader)
                    maskBit = 4294967279L
                }
                5 -> {
                    kor = nullableStringAdapter.fromJson(reader)
                    maskBit = 4294967263L
                }
                6 -> {
                    lu = stringAdapter.fromJson(reader)
                    if (lu == null) throw Util.unexpectedNull("lu", "lu", reader);
                    maskBit = 4294967231L
                }
                7 -> {
                    mkor = stringAdapter.fromJson(reader)
                    if (mkor == null) throw Util.unexpectedNull("mkor", "mkor", reader)
                    maskBit = 4294967167L
                }
                8 -> {
                    p = stringAdapter.fromJson(reader)
                    if (p == null) throw Util.unexpectedNull("p", "p", reader)
                    maskBit = 4294967039L
                }
                9 -> {
                    st = stringAdapter.fromJson(reader)
                    if (st == null) throw Util.unexpectedNull("st", "st", reader)
                    maskBit = 4294966783L
                }
                10 -> {
                    tlp = nullableStringAdapter.fromJson(reader)
                    maskBit = 4294966271L
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                else -> {
                 continue
                }
            }
            // A key seen twice clears the same bit again and keeps the later value.
            mask = mask and maskBit.toInt()
        }
        reader.endObject()
        // The lookup only runs once a whole object has been read without throwing.
        if (localConstructor == null) {
            localConstructor = Profile::class.java
                .getDeclaredConstructor(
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
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            constructorRef = localConstructor
        }
        // The constructor takes the eleven values, the mask and a marker passed as null; for every
        // set bit it uses the declared default, so an empty JSON object yields all eleven
        // properties as "".
        return localConstructor!!.newInstance(
            nm,
            ad,
            em,
            hp,
            k,
            kor,
            lu,
            mkor,
            p,
            st,
            tlp,
            mask,
            null
        )
    }

    /**
     * Writes every key on each call, including the three nullable ones; whether a null value
     * appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nm")
        stringAdapter.toJson(writer, value.nm)
        writer.name("ad")
        stringAdapter.toJson(writer, value.ad)
        writer.name("em")
        nullableStringAdapter.toJson(writer, value.em)
        writer.name("hp")
        stringAdapter.toJson(writer, value.hp)
        writer.name("k")
        stringAdapter.toJson(writer, value.k)
        writer.name("kor")
        nullableStringAdapter.toJson(writer, value.kor)
        writer.name("lu")
        stringAdapter.toJson(writer, value.lu)
        writer.name("mkor")
        stringAdapter.toJson(writer, value.mkor)
        writer.name("p")
        stringAdapter.toJson(writer, value.p)
        writer.name("st")
        stringAdapter.toJson(writer, value.st)
        writer.name("tlp")
        nullableStringAdapter.toJson(writer, value.tlp)
        writer.endObject()
    }

    /**
     * Label only; it plays no part in reading or writing.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Profile)"
    }
}
