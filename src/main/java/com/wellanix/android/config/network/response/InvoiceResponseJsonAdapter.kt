/*
 * Reads and writes InvoiceResponse JSON with the same scheme: keys are matched by index against a
 * fixed option list, each read key clears a bit in a mask, and the object is built through the
 * default-aware constructor cached after one reflective lookup. Only success rejects a JSON null;
 * the other four properties are nullable and keep a null as given.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.transaction.Invoice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InvoiceResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<InvoiceResponse>() {
    /**
     * Set on the first fromJson call; Volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<InvoiceResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
            "results", "invoice")

    /**
     * Shared by status, message and results, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "success")

    /**
     * The adapter's type is a nullable list, so a JSON null for invoice is stored as null rather
     * than raising an error.
     */
    private val nullableListOfInvoiceAdapter: JsonAdapter<List<Invoice>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Invoice::class.java), emptySet(),
                    "invoice")

    override fun fromJson(reader: JsonReader): InvoiceResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: String? = null
        var invoice: List<Invoice>? = null
        // Starts with every bit set; bits 0x1 through 0x10 are cleared for status, success,
        // message, results and invoice as each is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success",
                                    "success", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // An explicit null clears the bit, so results becomes null instead of the
                    // empty-string default.
                    results = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // A missing invoice key keeps the empty-list default, while a present null
                    // yields null.
                    invoice = nullableListOfInvoiceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent properties are filled with their defaults through the synthetic constructor
        val localConstructor: Constructor<InvoiceResponse> = this.constructorRef
                ?: InvoiceResponse::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // JSON with only status clears just bit 0x1, so success false, message "", results "" and
        // an empty invoice list all come from defaults.
        return localConstructor.newInstance(
                status,
                success,
                message,
                results,
                invoice,
                mask0,
                null
        )
    }

    /**
     * Writes the five properties in the same key order as the options list; a null response is
     * rejected, so callers must wrap the adapter with nullSafe to allow one.
     */
    override fun toJson(writer: JsonWriter, value: InvoiceResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("results")
        nullableStringAdapter.toJson(writer, value.results)
        writer.name("invoice")
        nullableListOfInvoiceAdapter.toJson(writer, value.invoice)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("InvoiceResponse").append(')')
    }
}
