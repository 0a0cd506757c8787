/*
 * Converts BalanceResponse to and from JSON with Moshi. fromJson matches keys against options,
 * decodes each value with a delegate adapter and clears one mask0 bit per key found. The cached
 * default-argument constructor then fills defaults for the rest. Unlike status and message,
 * results and balance reject JSON null.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.balance.Balance
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BalanceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceResponse>() {
    @Volatile
    private var constructorRef: Constructor<BalanceResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
        "results", "saldo")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * Int::class.java gives the primitive int adapter, so a JSON null cannot be represented and is
     * handled as an error in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "results")

    private val listOfBalanceAdapter: JsonAdapter<List<Balance>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Balance::class.java),
            emptySet(), "balance")

    override fun toString(): String = "GeneratedJsonAdapter(BalanceResponse)"

    override fun fromJson(reader: JsonReader): BalanceResponse {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        // The initial 0 is never used directly: if "results" is absent, bit 3 stays set and the
        // constructor applies the declared default.
        var results: Int = 0
        // Nullable only in this local: when "saldo" is absent, null is passed with bit 4 set and
        // the constructor substitutes an empty list.
        var balance: List<Balance>? = null
        // Bits left set mark fields absent from the JSON, so the constructor applies their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // results is a non-null Int, so a JSON null throws instead of becoming 0.
                    results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                            "results", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    balance = listOfBalanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "balance", "saldo", reader)
                    // For example, {"saldo": []} leaves mask0 = 0xFFFFFFEF, so status and message
                    // become "", success becomes false and results becomes 0.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Finds the synthetic constructor that takes the five properties, the int mask and a
        // DefaultConstructorMarker. The lookup runs once and is stored in constructorRef.
        val localConstructor: Constructor<BalanceResponse> = this.constructorRef
            ?: BalanceResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(status, success, message, results, balance, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: BalanceResponse?) {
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
        intAdapter.toJson(writer, value.results)

        // balance is written under the "saldo" key, the same key fromJson reads it from.
        writer.name("saldo")
        listOfBalanceAdapter.toJson(writer, value.balance)

        writer.endObject()
    }
}
