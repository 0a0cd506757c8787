/*
 * Converts TransactionResponse to and from JSON with Moshi, mapping the keys "success", "msg" and
 * "errors" onto success, message and error. fromJson reads the object in one pass and hands each
 * known key to a per-type adapter. It also records in a bitmask which keys appeared. It then
 * builds the result through a cached reflective constructor that receives the mask, so properties
 * absent from the JSON get their declared defaults. toJson writes the three keys in a fixed order.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused")
internal class TransactionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionResponse>() {
    /**
     * The position of each name is the index selectName returns, so reordering this list means
     * renumbering the when branches and the mask bits below.
     */
    private val options = JsonReader.Options.of("success", "msg", "errors")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val nullableTransactionErrorAdapter: JsonAdapter<TransactionError?> = moshi.adapter(TransactionError::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<TransactionResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TransactionResponse)"

    override fun fromJson(reader: JsonReader): TransactionResponse {
        var success = false
        var message: String? = null
        var error: TransactionError? = null
        // A cleared bit marks a property read from the JSON; properties whose bit stays set get their default value
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    // Example: if only "success" and "errors" arrive, mask ends as -1 and not 1
                    // and not 4, which is -6. Bit 1 stays set, so message takes its declared
                    // default.
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    error = nullableTransactionErrorAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val localConstructor = constructorRef ?: TransactionResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                TransactionError::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return localConstructor.newInstance(success, message, error, mask, null)
    }

    override fun toJson(writer: JsonWriter, transactionResponse: TransactionResponse?) {
        transactionResponse ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, transactionResponse.success)

        writer.name("msg")
        nullableStringAdapter.toJson(writer, transactionResponse.message)

        writer.name("errors")
        nullableTransactionErrorAdapter.toJson(writer, transactionResponse.error)

        writer.endObject()
    }
}
