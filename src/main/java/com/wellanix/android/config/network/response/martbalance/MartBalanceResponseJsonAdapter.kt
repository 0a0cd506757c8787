/*
 * Reads and writes MartBalanceResponse as a JSON object through Moshi. fromJson walks the object
 * once and routes each recognised key to a typed delegate. It clears one mask bit for each key it
 * sees. The cached default-argument constructor then gives every still-flagged property its
 * declared default. toJson always writes the five keys in the same order, with the balance list
 * under "rows".
 */
package com.wellanix.android.config.network.response.martbalance

import com.wellanix.android.data.mart.balance.MartBalance
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartBalanceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MartBalanceResponse>() {
    /**
     * Positions 0 to 4 drive the when branches below, so reordering these names requires
     * renumbering the branches.
     */
    private val options: Options = Options.of("status", "success", "message", "results", "rows")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "results")

    /**
     * Delegate for the list of MartBalance entries; one call decodes the whole JSON array.
     */
    private val balanceListAdapter: JsonAdapter<MutableList<MartBalance>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            MartBalance::class.java), emptySet(), "balance")

    override fun fromJson(reader: JsonReader): MartBalanceResponse {
        // Each property read clears its bit; properties left set take their default values
        var mask0 = -1
        // The null, false and 0 starting values only fill constructor slots; while a property's
        // bit is still set, its value is ignored.
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var balance: MutableList<MartBalance>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside the table are consumed along with their value, which keeps the
                    // reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here is kept, leaving status null rather than the empty-string
                    // default.
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "results", "results", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // A null "rows" array fails with a JsonDataException naming both the property
                    // balance and the key rows.
                    balance = balanceListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "balance", "rows", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"success":true,"rows":[]} clears bits 2 and 16, giving mask0 = -19; status,
        // message and results become "", "" and 0.
        @Suppress("UNCHECKED_CAST") val localConstructor:
                Constructor<MartBalanceResponse> = this.constructorRef ?:
                MartBalanceResponse::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    MutableList::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the constructor signature above: the five values, then the mask, then
        // null for the marker parameter.
        return localConstructor.newInstance(status, success, message, results, balance, mask0, null)
    }

    /**
     * Filled on the first parse and reused afterwards; concurrent first calls may each look it up,
     * but they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MartBalanceResponse>? = null

    override fun toJson(writer: JsonWriter, value: MartBalanceResponse?) {
        // Throws instead of writing JSON null; nullable outputs need the nullSafe() wrapper.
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
        writer.name("rows")
        balanceListAdapter.toJson(writer, value.balance)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MartBalanceResponse)"
}
