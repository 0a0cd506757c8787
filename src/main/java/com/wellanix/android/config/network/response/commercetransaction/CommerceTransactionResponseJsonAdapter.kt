/*
 * Converts between JSON objects and CommerceTransactionResponse for Moshi. fromJson decodes each
 * of five known keys with a delegate adapter and clears that key's bit in a mask. It then passes
 * the values and the mask to a defaults constructor, which it finds by reflection and caches
 * across calls. toJson writes the same five keys, so its output reads back through fromJson.
 */
package com.wellanix.android.config.network.response.commercetransaction

import com.wellanix.android.data.commerce.CommerceTransaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CommerceTransactionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CommerceTransactionResponse>() {
    /**
     * The option index picks the when branch in fromJson, and the mask bit cleared for each key is
     * 1 shl that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "jual")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "results")

    private val listAdapter: JsonAdapter<List<CommerceTransaction>> = moshi.adapter(Types.newParameterizedType(List::class.java, CommerceTransaction::class.java), emptySet(), "list")

    override fun toString(): String = "GeneratedJsonAdapter(CommerceTransactionResponse)"

    /**
     * This is set on first use, and threads racing to set it all store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CommerceTransactionResponse>? = null

    override fun fromJson(reader: JsonReader): CommerceTransactionResponse {
        reader.beginObject()
        var status: String? = null
        // It starts as false rather than null because newInstance cannot unbox null into a
        // primitive boolean parameter.
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var list: List<CommerceTransaction>? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check: whatever the adapter returns, null included, is kept
                    // and bit 0 is cleared.
                    status = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null here throws, naming both the property and the JSON key.
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    list = listAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "jual", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Synthetic defaults constructor: the mask selects which arguments are replaced by defaults.
        val localConstructor: Constructor<CommerceTransactionResponse> = constructorRef
                ?: CommerceTransactionResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: JSON holding only status and jual gives mask 0xffffffee (-18), so success,
        // message and results take the constructor defaults. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(status, success, message, results, list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CommerceTransactionResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, with the list under jual, the same key fromJson reads it
        // from.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("jual")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
