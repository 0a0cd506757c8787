/*
 * Converts InvoiceResponse to and from JSON objects keyed status, success, message, results and
 * invoice. toJson writes all five keys in that order, three of them through the one shared string
 * adapter. fromJson takes the keys in any order, skips unknown ones and clears a mask bit per
 * recognised key. That mask is passed to InvoiceResponse's Kotlin defaults constructor, looked up
 * by reflection once and cached in constructorRef, so absent keys take the defaults declared on
 * the class.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Invoice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InvoiceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InvoiceResponse>() {
    /**
     * Positions in this list are the indices selectName returns, matching branches 0 to 4 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "invoice")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    /**
     * The element type is built with Types.newParameterizedType so Moshi resolves an adapter for
     * Invoice items rather than for a raw List.
     */
    private val invoiceListAdapter: JsonAdapter<List<Invoice>> = moshi.adapter(Types.newParameterizedType(List::class.java, Invoice::class.java), emptySet(), "invoice")

    override fun toString(): String {
        return "GeneratedJsonAdapter(InvoiceResponse)"
    }

    @Volatile
    private var constructorRef: Constructor<InvoiceResponse>? = null

    override fun toJson(writer: JsonWriter, value: InvoiceResponse?) {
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

    override fun fromJson(reader: JsonReader): InvoiceResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: String? = null
        var invoice: List<Invoice>? = null
        // Each key clears its own bit: status ~1, success ~2, message ~4, results ~8, invoice ~16.
        // JSON with just success and invoice leaves -19, so status, message and results default to
        // empty strings.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val d: String? = stringAdapter.fromJson(reader)
                    status = d
                    mask = mask and 4294967294L.toInt()
                }
                1 -> {
                    val d = booleanAdapter.fromJson(reader)
                    // Only success rejects an explicit null; a null invoice array is stored as
                    // null instead of being replaced by the empty default.
                    if (d == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    success = d
                    mask = mask and 4294967293L.toInt()
                }
                2 -> {
                    val d: String? = stringAdapter.fromJson(reader)
                    message = d
                    mask = mask and 4294967291L.toInt()
                }
                3 -> {
                    val d: String? = stringAdapter.fromJson(reader)
                    results = d
                    mask = mask and 4294967287L.toInt()
                }
                4 -> {
                    val d: List<Invoice>? = invoiceListAdapter.fromJson(reader)
                    invoice = d
                    mask = mask and 4294967279L.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types must follow the property order and end with the int mask and
        // DefaultConstructorMarker, or getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<InvoiceResponse> = constructorRef ?:
        InvoiceResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(status, success, message, results, invoice, mask, null)
    }
}
