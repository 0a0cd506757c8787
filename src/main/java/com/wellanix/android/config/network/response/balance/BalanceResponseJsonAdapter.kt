/*
 * Converts BalanceResponse to and from a JSON object by mapping its five keys to delegate adapters
 * taken from the Moshi instance. fromJson reads the object once, keeps each recognised value in a
 * local and clears that key's bit in a mask. It then calls the data class's defaults-aware
 * constructor, found by reflection and cached, so absent keys take the class defaults. toJson
 * writes all five keys back in a fixed order.
 */
package com.wellanix.android.config.network.response.balance

import com.wellanix.android.data.balance.Balance
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BalanceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BalanceResponse>() {
    /**
     * The position of each name sets the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "success", "message", "results", "saldo")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

    /**
     * Requested as a java.util.List of Balance, matching the MutableList parameter of the
     * reflected constructor.
     */
    private val balanceListAdapter = moshi.adapter<List<Balance?>>(
        Types.newParameterizedType(MutableList::class.java, Balance::class.java),
        emptySet(), "balance"
    )

    /**
     * Caches the reflected constructor after its first lookup; volatile so another thread sees it,
     * and a concurrent first call at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BalanceResponse>? = null

    override fun fromJson(reader: JsonReader): BalanceResponse {
        var status: String? = null
        // These starting values are never used for a missing key: its mask bit stays set and the
        // constructor substitutes the class default.
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var balance: List<Balance?>? = null
        // Each property read clears its bit, so the constructor does not apply its default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // Example: a body with only "status" and "saldo" ends with -1 & ~1 & ~16 =
                    // 0xffffffee, so success, message and results take their defaults.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // An explicit JSON null is rejected rather than defaulted, because success is
                    // a non-null Boolean.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success", "success", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "results", "results", reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    balance = balanceListAdapter.fromJson(reader)
                    // A null "saldo" fails the parse; only an absent key falls back to the empty
                    // list.
                    if (balance == null) {
                        throw Util.unexpectedNull("balance", "saldo", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown keys are dropped with their values, so extra fields do not stop
                    // decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Selects the synthetic constructor taking the five properties plus the int mask and a
        // marker; its types must track the data class's parameter list.
        val localConstructor: Constructor<BalanceResponse> = constructorRef ?:
        BalanceResponse::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the marker slot, and mask0 tells the constructor which arguments
        // to replace with defaults.
        return localConstructor.newInstance(
            status, success, message, results, balance, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: BalanceResponse?) {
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
        writer.name("saldo")
        balanceListAdapter.toJson(writer, value.balance)
        writer.endObject()
    }

    /**
     * Capacity 38 covers the 37-character result.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BalanceResponse").append(')')
    }
}
