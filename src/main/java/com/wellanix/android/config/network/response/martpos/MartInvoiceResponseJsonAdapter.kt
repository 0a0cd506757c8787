/*
 * Reads and writes MartInvoiceResponse as a JSON object with Moshi, using the keys status,
 * success, message, results and invoice. fromJson makes one pass over the object. It decodes each
 * known key with the shared adapter for its type and clears that key's bit in a mask. It then
 * passes the values and the mask to the class's defaults constructor, which is looked up by
 * reflection once and cached. toJson writes all five keys in a fixed order.
 */
package com.wellanix.android.config.network.response.martpos

import com.wellanix.android.data.mart.pos.MartInvoice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartInvoiceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MartInvoiceResponse>() {
    /**
     * selectName returns a name's index in this list, so this order must match the when branches
     * in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "success",
            "message",
            "results",
            "invoice")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val invoiceListAdapter: JsonAdapter<List<MartInvoice>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            MartInvoice::class.java), emptySet(), "invoice")

    /**
     * The first fromJson stores the reflective lookup here. If two threads race, the lookup simply
     * runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<MartInvoiceResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MartInvoiceResponse)"

    override fun fromJson(reader: JsonReader): MartInvoiceResponse {
        var status: String? = null
        // This starts as false rather than null because it goes to a primitive boolean parameter
        // through reflection, and null cannot be unboxed there. When the key is absent, the mask
        // bit stays set and the constructor uses the default instead.
        var success: Boolean? = false
        var message: String? = null
        var results: String? = null
        var invoice: List<MartInvoice>? = null
        // Bits of properties missing from the JSON stay set, so the defaults constructor fills them in.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // Bit n stands for constructor parameter n. With JSON holding only status and
                    // success, the mask goes from 0xFFFFFFFF to 0xFFFFFFFE to 0xFFFFFFFC, which
                    // leaves bits 2 to 4 set, so message, results and invoice take the class
                    // defaults.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // success is a non-null Boolean, so a JSON null throws an error naming both
                    // the property and the key. The string keys let null through as a value, which
                    // also clears the bit and so overrides the default.
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    results = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    invoice = invoiceListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        val constructor = this.constructorRef
                ?: MartInvoiceResponse::class.java.getDeclaredConstructor(String::class.java, kotlin.Boolean::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The trailing mask and null marker select Kotlin's synthetic defaults constructor rather
        // than the plain one.
        return constructor.newInstance(status,
                success,
                message,
                results,
                invoice,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value: MartInvoiceResponse?) {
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
        stringAdapter.toJson(writer, value.results)

        writer.name("invoice")
        invoiceListAdapter.toJson(writer, value.invoice)

        writer.endObject()
    }
}
