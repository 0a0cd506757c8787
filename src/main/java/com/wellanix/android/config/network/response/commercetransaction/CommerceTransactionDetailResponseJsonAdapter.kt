/*
 * Converts CommerceTransactionDetailResponse to and from JSON using delegate adapters resolved
 * once from the Moshi instance. fromJson matches each key by index, stores the decoded value and
 * clears that property's bit in a mask. The mask and values then go to the class's defaults-aware
 * constructor, looked up by reflection on first use and cached. toJson emits the same five keys in
 * a fixed order, so output read back by fromJson yields equal values.
 */
package com.wellanix.android.config.network.response.commercetransaction

import com.wellanix.android.data.commerce.CommerceTransactionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommerceTransactionDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommerceTransactionDetailResponse>() {
    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "success", "message", "results", "juald")

    /**
     * Shared by status and message, both of which decode as nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

    /**
     * Element type is CommerceTransactionItem, and the list type matches the constructor's
     * MutableList parameter.
     */
    private val listAdapter = moshi.adapter<List<CommerceTransactionItem?>>(
        Types.newParameterizedType(MutableList::class.java, CommerceTransactionItem::class.java),
        emptySet(), "list"
    )

    @Volatile
    private var constructorRef: Constructor<CommerceTransactionDetailResponse>? = null

    override fun fromJson(reader: JsonReader): CommerceTransactionDetailResponse {
        var status: String? = null
        // Placeholder only: if "success" is absent its bit stays set and the constructor uses the
        // default false.
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var list: List<CommerceTransactionItem?>? = null
        // Each property read clears its bit, so the constructor does not apply its default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // Example: with every key present the five clears give -1 & ~0x1F =
                    // 0xffffffe0, so no defaults are applied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null is an error here, while a missing key still defaults.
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
                    list = listAdapter.fromJson(reader)
                    // A null "juald" array throws; the empty-list default applies only when the
                    // key is missing.
                    if (list == null) {
                        throw Util.unexpectedNull("list", "juald", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed with their values so the reader stays aligned with
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Lookup runs only when the cache is empty; the parameter classes must mirror the data
        // class's constructor plus mask and marker.
        val localConstructor: Constructor<CommerceTransactionDetailResponse> =
            constructorRef ?:
            CommerceTransactionDetailResponse::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The final null fills the marker parameter.
        return localConstructor.newInstance(
            status, success, message, results, list, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: CommerceTransactionDetailResponse?) {
        // Null values are refused; callers that need them must wrap this adapter with nullSafe.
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
        writer.name("juald")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    /**
     * Capacity 55 equals the length of the built string.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("CommerceTransactionDetailResponse")
            .append(')')
    }
}
