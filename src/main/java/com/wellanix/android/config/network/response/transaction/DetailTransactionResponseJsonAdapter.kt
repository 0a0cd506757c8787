/*
 * Converts DetailTransactionResponse to and from JSON with the keys status, success, results and
 * rows, using one shared string adapter for both status and results. toJson writes all four keys
 * in order. fromJson accepts them in any order, drops unknown keys and clears one mask bit per key
 * seen. The mask then goes to the class's Kotlin defaults constructor, cached after its first
 * reflective lookup, so missing keys fall back to the defaults declared in
 * DetailTransactionResponse.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Transaction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailTransactionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DetailTransactionResponse>() {
    /**
     * The index order here must match the branch numbers 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "results", "rows")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val transactionAdapter: JsonAdapter<Transaction> = moshi.adapter(Transaction::class.java, emptySet(), "rows")

    override fun toString(): String {
        return "GeneratedJsonAdapter(DetailTransactionResponse)"
    }

    @Volatile
    private var constructorRef: Constructor<DetailTransactionResponse>? = null

    override fun toJson(writer: JsonWriter, value: DetailTransactionResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("results")
        stringAdapter.toJson(writer, value.results)
        writer.name("rows")
        transactionAdapter.toJson(writer, value.rows)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DetailTransactionResponse {
        var status: String? = null
        var success: Boolean? = false
        var results: String? = null
        var rows: Transaction? = null
        // The mask starts with every bit set. A JSON object holding only rows clears bit 3 (~8),
        // giving -9, so status, success and results take their declared defaults of empty string,
        // false and empty string.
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
                    // Only success rejects an explicit null; a null for status or results is
                    // stored as null and, because its bit is cleared, overrides the default.
                    val d = booleanAdapter.fromJson(reader)
                    if (d == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    success = d
                    mask = mask and 4294967293L.toInt()
                }
                2 -> {
                    val d: String? = stringAdapter.fromJson(reader)
                    results = d
                    mask = mask and 4294967291L.toInt()
                }
                3 -> {
                    // A null rows value stays null instead of becoming a new Transaction, since
                    // its mask bit is still cleared.
                    val d: Transaction? = transactionAdapter.fromJson(reader)
                    rows = d
                    mask = mask and 4294967287L.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<DetailTransactionResponse> = constructorRef ?:
        DetailTransactionResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Transaction::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // The trailing null fills the DefaultConstructorMarker slot, as Kotlin callers of defaults
        // constructors pass it.
        return localConstructor.newInstance(status, success, results, rows, mask, null)
    }
}
