/*
 * Converts CommerceSetting to and from a JSON object whose thirteen string members use the keys
 * named in its @Json annotations. fromJson reads members in any order into locals and clears one
 * mask bit per key seen. It then calls Kotlin's synthetic default-argument constructor, so absent
 * keys take the class defaults. toJson writes all thirteen keys in a fixed order. The reflected
 * constructor is looked up once and reused across calls.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [CommerceSetting].
 */
@Suppress("unused", "unchecked", "UNCHECKED_CAST")
class CommerceSettingJsonAdapter(moshi: Moshi) : JsonAdapter<CommerceSetting>() {
    /**
     * Index order here is what selectName returns, so it must match the when branches in fromJson
     * and the mask bit each branch clears: index n clears bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nm", "tlp", "hp", "em", "ad", "p", "kp", "k", "kec", "st", "lu", "kor", "mkor")

    /**
     * One String adapter serves every key; when it yields null for a member, fromJson turns that
     * into an error via Util.unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nm")

    @Volatile
    private var constructorCache: Constructor<CommerceSetting>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${CommerceSetting::class.simpleName})"
    }

    override fun fromJson(reader: JsonReader): CommerceSetting? {
        reader.beginObject()
        var nm: String? = null
        var tlp: String? = null
        var hp: String? = null
        var em: String? = null
        var ad: String? = null
        var p: String? = null
        var kp: String? = null
        var k: String? = null
        var kec: String? = null
        var st: String? = null
        var lu: String? = null
        var kor: String? = null
        var mkor: String? = null

        // Each bit still set marks a field that was absent and takes its default.
        var mask = -1
        // Members may arrive in any order; a repeated key overwrites the earlier value and clears
        // the same bit again, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra members do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key whose value comes back null throws rather than falling back to
                    // the default; only an absent key gets the default.
                    nm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nm", "nm", reader)
                    // Example: 0xfffffffe has only bit 0 clear, so reading nm takes mask from -1
                    // (all bits set) to -2; reading tlp as well would leave -4.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    tlp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tlp", "tlp", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    hp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hp", "hp", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    em = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "em", "em", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    ad = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ad", "ad", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    p = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "p", "p", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    kp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "kp", "kp", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    k = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "k", "k", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    kec = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "kec", "kec", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    st = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "st", "st", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    lu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lu", "lu", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    kor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "kor", "kor", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    mkor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "mkor", "mkor", reader)
                    // Once all thirteen keys are read, bits 0 to 12 are clear and no default
                    // applies.
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // Looks up Kotlin's synthetic default-argument constructor: the thirteen strings, then the
        // Int mask, then a DefaultConstructorMarker. Where a bit is still set, the constructor
        // ignores the value passed (null here) and uses the default empty string.
        val localConstructor: Constructor<CommerceSetting> = constructorCache
                ?: CommerceSetting::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorCache = it
                }
        // Example: for {"nm":"A"} the mask is -2, so name becomes A and the other twelve fields
        // become empty strings; the trailing null fills the marker slot.
        return localConstructor.newInstance(
                nm, tlp, hp, em, ad, p, kp, k, kec, st, lu, kor, mkor, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CommerceSetting?) {
        // A null value throws; callers need nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when empty, and fromJson assigns each one, so reading this
        // output back yields an equal CommerceSetting.
        writer.beginObject()
        writer.name("nm")
        stringAdapter.toJson(writer, value.name)
        writer.name("tlp")
        stringAdapter.toJson(writer, value.telephone)
        writer.name("hp")
        stringAdapter.toJson(writer, value.homepage)
        writer.name("em")
        stringAdapter.toJson(writer, value.email)
        writer.name("ad")
        stringAdapter.toJson(writer, value.address)
        writer.name("p")
        stringAdapter.toJson(writer, value.phone)
        writer.name("kp")
        stringAdapter.toJson(writer, value.mobilePhone)
        writer.name("k")
        stringAdapter.toJson(writer, value.key)
        writer.name("kec")
        stringAdapter.toJson(writer, value.fax)
        writer.name("st")
        stringAdapter.toJson(writer, value.state)
        writer.name("lu")
        stringAdapter.toJson(writer, value.lastUpdated)
        writer.name("kor")
        stringAdapter.toJson(writer, value.koreanName)
        writer.name("mkor")
        stringAdapter.toJson(writer, value.mobileKorean)
        writer.endObject()
    }
}
