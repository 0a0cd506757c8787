/*
 * Converts a transaction reply between its JSON object (keys "success", "msg", "errors") and
 * TransactionResponse. Reading matches each key against options, hands the value to the adapter
 * for its type, and records which properties were present in a bit mask. The first decode looks up
 * the class's defaults constructor by reflection and caches it in constructorRef, so later decodes
 * skip that lookup. Writing always emits all three keys in the same order.
 */
package com.wellanix.android.config.network.response.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransactionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransactionResponse>() {

    /**
     * Option indexes 0, 1 and 2 select the branches in fromJson; the JSON names "msg" and "errors"
     * differ from the property names message and error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "msg", "errors")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val errorAdapter: JsonAdapter<TransactionError> = moshi.adapter(TransactionError::class.java, emptySet(), "error")

    /**
     * There is no lock here, so two threads decoding for the first time may both look up the
     * constructor, and either write stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<TransactionResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(TransactionResponse)"
    }

    override fun fromJson(reader: JsonReader): TransactionResponse {
        var rsuccess: Boolean = false
        var rmessage: String? = null
        var rerror: TransactionError? = null
        // Each property read clears its bit, so the defaults constructor only fills in the missing ones.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unknown key without consuming it, so the name has to be
            // skipped before its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->{
                    // A JSON null for success throws JsonDataException with the reader's path,
                    // while message and error accept null.
                    rsuccess = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 ->{
                    rmessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 ->{
                    rerror = errorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()

        // Example: if only "success" is present, the mask is -1 with bit 0 cleared (binary
        // ...1110), so the constructor takes success from the JSON and its own defaults for
        // message and error; the trailing null fills the marker parameter.
        var localConstructor: Constructor<TransactionResponse>? = constructorRef
        if (localConstructor == null) {
            localConstructor = TransactionResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                TransactionError::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        return localConstructor!!.newInstance(
            rsuccess,
            rmessage,
            rerror,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TransactionResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("msg")
        stringAdapter.toJson(writer, value.message)
        writer.name("errors")
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
