/*
 * Converts Voucher to and from JSON objects keyed by the API names such as nama and tanggal_mulai.
 * fromJson matches each key against a prebuilt option list, reads its string with one shared
 * adapter and records which fields appeared in a bitmask. It then builds the Voucher through
 * Kotlin's synthetic default-argument constructor, so absent fields get their declared defaults.
 * toJson always writes all ten keys in a fixed order.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoucherJsonAdapter(moshi: Moshi) : JsonAdapter<Voucher>() {
    /**
     * Caches the reflectively looked-up constructor. It is volatile so other threads see it once
     * set, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Voucher>? = null

    /**
     * The index of each name here is what selectName returns, so the when branches below depend on
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "nama",
        "kode",
        "keterangan",
        "value",
        "tanggal_mulai",
        "tanggal_akhir",
        "image",
        "image_url",
        "type_id"
    )

    /**
     * One String adapter serves all ten fields. It yields null for a JSON null, which fromJson
     * then rejects.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Voucher)"
    }

    override fun fromJson(reader: JsonReader): Voucher {
        reader.beginObject()
        // Starts with all 32 bits set, meaning every parameter takes its default. Each field read
        // clears its own bit, from bit 0 for id up to bit 9 for typeId. Example: an object with
        // only id and kode clears bits 0 and 2, giving 0xfffffffa, so the other eight fields fall
        // back to empty strings.
        var mask0 = -1
        var id: String? = null
        var name: String? = null
        var code: String? = null
        var description: String? = null
        var value: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var image: String? = null
        var imageUrl: String? = null
        var typeId: String? = null
        while (reader.hasNext()) {
            // A key repeated in the input is read again, and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra API
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null raises an error instead of falling back to the
                    // default, because the properties are non-null.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = 0xfffffffe.toInt() and mask0
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "nama", reader)
                    }
                    mask0 = 0xfffffffd.toInt() and mask0
                }
                2 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "kode", reader)
                    }
                    mask0 = 0xfffffffb.toInt() and mask0
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "keterangan", reader)
                    }
                    mask0 = 0xfffffff7.toInt() and mask0
                }
                4 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value_", "value", reader)
                    }
                    mask0 = 0xffffffef.toInt() and mask0
                }
                5 -> {
                    startDate = stringAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "tanggal_mulai", reader)
                    }
                    mask0 = 0xffffffdf.toInt() and mask0
                }
                6 -> {
                    endDate = stringAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "tanggal_akhir", reader)
                    }
                    mask0 = 0xffffffbf.toInt() and mask0
                }
                7 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                    mask0 = 0xffffff7f.toInt() and mask0
                }
                8 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("imageUrl", "image_url", reader)
                    }
                    mask0 = 0xfffffeff.toInt() and mask0
                }
                9 -> {
                    typeId = stringAdapter.fromJson(reader)
                    if (typeId == null) {
                        throw Util.unexpectedNull("typeId", "type_id", reader)
                    }
                    mask0 = 0xfffffdff.toInt() and mask0
                }
            }
        }
        reader.endObject()
        // The synthetic constructor takes the ten parameters plus the Int mask and a marker
        // argument. Its lookup runs once per adapter and is then reused from constructorRef.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Voucher> = this.constructorRef ?: Voucher::
                class.java.getDeclaredConstructor(
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
                this.constructorRef = it
            }
        // Fields never read are still null here, but their mask bits are set, so the constructor
        // substitutes defaults instead of storing null. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            id,
            name,
            code,
            description,
            value,
            startDate,
            endDate,
            image,
            imageUrl,
            typeId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Voucher?) {
        // A null Voucher is rejected here, so nullable values must go through nullSafe.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        // Keys are written in declaration order, each with its current string, even when that
        // string is empty.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("nama")
        stringAdapter.toJson(writer, value.name)
        writer.name("kode")
        stringAdapter.toJson(writer, value.code)
        writer.name("keterangan")
        stringAdapter.toJson(writer, value.description)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("tanggal_mulai")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("tanggal_akhir")
        stringAdapter.toJson(writer, value.endDate)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("type_id")
        stringAdapter.toJson(writer, value.typeId)
        writer.endObject()
    }
}
