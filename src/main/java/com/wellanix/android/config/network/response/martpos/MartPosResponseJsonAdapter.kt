/*
 * Converts MartPosResponse to and from a JSON object with Moshi, using six keys: status, success,
 * message, msg, msg2 and errors. msg maps to invoiceNumber, msg2 to encryptedInvoiceNumber and
 * errors to error. fromJson reads every key once and records each one present by clearing a bit in
 * a mask. The reflective defaults constructor then fills in the rest, and that constructor is
 * cached in constructorRef after the first call. toJson writes the six keys back in the same
 * order, using the string, boolean and TransactionError adapters.
 */
package com.wellanix.android.config.network.response.martpos

import com.wellanix.android.config.network.response.transaction.TransactionError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartPosResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MartPosResponse>() {
    /**
     * The index of each name here is both the branch number in fromJson and the bit it clears, so
     * reordering this list also means changing the masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "success",
            "message",
            "msg",
            "msg2",
            "errors")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    /**
     * This adapter is resolved from the same Moshi instance, so it uses whatever adapter Moshi has
     * for TransactionError.
     */
    private val transactionErrorAdapter: JsonAdapter<TransactionError> = moshi.adapter(TransactionError::class.java,
            emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<MartPosResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MartPosResponse)"

    override fun fromJson(reader: JsonReader): MartPosResponse {
        var status: String? = null
        // It is false rather than null so that reflection can unbox it into the primitive boolean
        // parameter when the key is missing.
        var success: Boolean? = false
        var message: String? = null
        var invoiceNumber: String? = null
        var encryptedInvoiceNumber: String? = null
        var error: TransactionError? = null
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
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null here throws, because success is not nullable; the string keys
                    // and errors accept null.
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    invoiceNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    encryptedInvoiceNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // An explicit null for errors clears bit 5 (0x20), so error becomes null
                    // instead of the default new TransactionError().
                    error = transactionErrorAdapter.fromJson(reader)
                    // Worked example: with JSON holding only success and errors, the mask goes
                    // from 0xFFFFFFFF to 0xFFFFFFFD to 0xFFFFFFDD, so status, message, msg and
                    // msg2 take the empty-string defaults.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // The parameter list mirrors the six properties, followed by the int mask and the marker.
        // Changing the constructor means changing both this list and the newInstance arguments.
        val constructor = this.constructorRef
                ?: MartPosResponse::class.java.getDeclaredConstructor(String::class.java, kotlin.Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, TransactionError::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return constructor.newInstance(status,
                success,
                message,
                invoiceNumber,
                encryptedInvoiceNumber,
                error,
                mask0,
                null)
    }

    /**
     * All six keys are always written in the same order. Whether null values are emitted is
     * decided by the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: MartPosResponse?) {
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

        writer.name("msg")
        stringAdapter.toJson(writer, value.invoiceNumber)

        writer.name("msg2")
        stringAdapter.toJson(writer, value.encryptedInvoiceNumber)

        writer.name("errors")
        transactionErrorAdapter.toJson(writer, value.error)

        writer.endObject()
    }
}
