/*
 * Converts between JSON objects and DetailSaleResponse using Moshi. fromJson reads the keys once,
 * matches each to an options index, decodes its value with the adapter for that type and clears
 * that field's bit in a mask. The values and the mask then go to a cached constructor that fills
 * in class defaults for every bit still set. toJson writes all five keys back in a fixed order.
 */
package com.wellanix.android.config.network.response.sale

import com.wellanix.android.data.sale.SaleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailSaleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DetailSaleResponse>() {
    /**
     * The key order here fixes the indexes that selectName returns in fromJson, so it must stay in
     * step with the when branches.
     */
    private val options = JsonReader.Options.of("status", "success",
    "message", "results", "juald")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
    "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
    "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

    private val saleDetailAdapter =
            moshi.adapter<MutableList<SaleItem>>(Types.newParameterizedType(MutableList::class.java,
            SaleItem::class.java), emptySet(), "saleDetail")

    // Cached synthetic constructor that applies the default values
    @Volatile
    private var constructorRef: Constructor<DetailSaleResponse>? = null

    override fun fromJson(reader: JsonReader): DetailSaleResponse {
        // These start values are replaced by the class defaults for any key the JSON leaves out,
        // because their mask bits stay set.
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var saleDetail: MutableList<SaleItem>? = null
        // A cleared bit marks a parameter read from JSON; a set bit takes the default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is kept as null here, whereas a missing status key
                    // yields the default "".
                    status = stringAdapter.fromJson(reader)
                    // Clears bit 0; a body holding only status and juald ends with mask0
                    // 0xffffffee, so success, message and results take false, "" and 0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A null success value throws instead of defaulting, since the property is a
                    // non-null Boolean.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                            "results", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    saleDetail = saleDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saleDetail",
                            "juald", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Keys not in options are skipped with their values, so extra fields in a
                    // reply are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor is looked up by reflection while constructorRef is null and then cached
        // there; its parameters are the five fields, the Int mask and the marker type.
        val localConstructor: Constructor<DetailSaleResponse> = this.constructorRef
                ?: DetailSaleResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.java, String::class.java, Int::class.java, MutableList::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                status,
                success,
                message,
                results,
                saleDetail,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: DetailSaleResponse?) {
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
        writer.name("juald")
        saleDetailAdapter.toJson(writer, value.saleDetail)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DetailSaleResponse)"
}
