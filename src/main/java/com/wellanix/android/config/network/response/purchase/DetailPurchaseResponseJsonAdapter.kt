/*
 * Reads and writes DetailPurchaseResponse as JSON through Moshi streaming calls. toJson always
 * emits the same five keys, with purchaseDetail under "belid". fromJson selects each known key,
 * decodes its value with the matching cached adapter and clears that key's bit in a mask. When the
 * object ends, it calls the reflected Kotlin default-arguments constructor, cached in
 * constructorRef after the first lookup, so any property whose bit is still set gets its data
 * class default.
 */
package com.wellanix.android.config.network.response.purchase

import com.wellanix.android.data.purchase.PurchaseItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailPurchaseResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DetailPurchaseResponse>() {
    override fun toJson(writer: JsonWriter, value: DetailPurchaseResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("belid")
        listOfPurchaseItemAdapter.toJson(writer, value.purchaseDetail)
        writer.endObject()
    }

    /**
     * fromJson sets this lazily. Volatile makes a stored constructor visible across threads, and
     * concurrent first calls at worst each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DetailPurchaseResponse>? = null

    /**
     * The order of these names fixes both the when branch numbers and the mask bit positions in
     * fromJson, so reordering them means updating both.
     */
    private val options: Options =
        Options.of("status", "success", "message", "results", "belid")
    /**
     * status and message share this adapter because both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "success"
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "results")
    private val listOfPurchaseItemAdapter: JsonAdapter<List<PurchaseItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PurchaseItem::class.java
            ), emptySet(), "purchaseDetail"
        )

    override fun fromJson(reader: JsonReader): DetailPurchaseResponse {
        var status: String? = null
        // The primitive-backed values start non-null so the reflective call never has to unbox
        // null for a missing key; the still-set mask bit makes the constructor discard them for
        // the defaults.
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var purchaseDetail: List<PurchaseItem>? = null
        // Each cleared bit marks a property read from the JSON; set bits take the constructor default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are skipped along with their values, so extra fields in
                    // the body do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here is stored as null and clears bit 0, so the default "" does
                    // not apply.
                    status = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null for the non-null results Int stops parsing with the error that
                    // Util.unexpectedNull builds from the property and key names.
                    results = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    purchaseDetail = listOfPurchaseItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purchaseDetail", "belid", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<DetailPurchaseResponse> = this.constructorRef
            ?: DetailPurchaseResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, a body holding only "success" and "belid" clears bits 1 and 4, which leaves
        // mask 0xffffffed (-19). status and message then become "" and results becomes 0. The
        // final null is the value for the marker parameter.
        return localConstructor.newInstance(
            status,
            success,
            message,
            results,
            purchaseDetail,
            mask,
            null
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DetailPurchaseResponse)"
}
