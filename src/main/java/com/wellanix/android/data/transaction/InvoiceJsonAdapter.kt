/*
 * Reads and writes an Invoice as a JSON object with string keys nod and ci. fromJson records which
 * keys appeared in a bit mask and passes it to an Invoice constructor found by reflection and
 * cached in constructorRef, so missing keys keep their defaults. toJson always writes both keys.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class InvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Invoice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nod", "ci")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "invoiceNumber")

    @Volatile
    private var constructorRef: Constructor<Invoice>? = null

    override fun fromJson(reader: JsonReader): Invoice {
        reader.beginObject()
        var invoiceNumber: String? = null
        var customerId: String? = null
        // Each bit still set tells the synthetic constructor to use that parameter's default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for nod or ci throws via Util.unexpectedNull instead of
                    // falling back to the default. Only an absent key gets the default.
                    invoiceNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceNumber", "nod", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "ci", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Invoice>? = constructorRef
        // Example: {"nod":"A1"} clears only bit 0x1, giving mask0 = -2. invoiceNumber becomes A1,
        // and customerId is left at its default.
        return if (localConstructor == null) {
            val constructor = Invoice::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            constructor.newInstance(invoiceNumber, customerId, mask0, null)
        } else {
            localConstructor.newInstance(invoiceNumber, customerId, mask0, null)
        }
    }

    /**
     * A null Invoice throws; callers that want JSON null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Invoice?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nod")
        stringAdapter.toJson(writer, value.invoiceNumber)
        writer.name("ci")
        stringAdapter.toJson(writer, value.customerId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Invoice)"
    }
}
