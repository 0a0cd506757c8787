/*
 * Converts AgentRegistration to and from JSON with Moshi. fromJson matches each key against a
 * fixed option list, reads its value into a local, and records in a bitmask which keys arrived.
 * The locals and the mask then go to the data class's defaults constructor, which is found once by
 * reflection and cached, so absent keys fall back to their declared defaults. toJson writes all
 * eleven keys back in one fixed order.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentRegistrationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AgentRegistration>() {
    /**
     * The order of keys here fixes the indices that selectName returns, so case 0 is "nd" and case
     * 10 is "cas"; reordering or inserting a key without renumbering the when branches would
     * assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nd", "onc", "sc", "cn", "ds", "ts", "sd", "tvp", "qty", "tvs",
            "cas")

    /**
     * The ten non-null properties share this adapter; a JSON null read through it returns null,
     * and each branch turns that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "invoiceNumber")

    /**
     * Used only for rank, the one property that may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rank")

    @Volatile
    private var constructorRef: Constructor<AgentRegistration>? = null

    override fun fromJson(reader: JsonReader): AgentRegistration? {
        var invoiceNumber: String? = null
        var encryptedInvoiceNumber: String? = null
        var buyerID: String? = null
        var buyerName: String? = null
        var commerce: String? = null
        var rank: String? = null
        var saleDate: String? = null
        var totalVP: String? = null
        var item: String? = null
        var total: String? = null
        var agentCandidate: String? = null
        // Each property read from JSON clears its bit; properties whose bit stays set take their default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the matching option's index, or -1 for a key that is not in the
            // list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, nested ones included, are discarded instead
                    // of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key whose value is JSON null throws here, while an absent key is
                    // no error and later takes its default.
                    invoiceNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceNumber", "nd",
                            reader)
                    // Each mask constant has a single zero bit: 0xfffffffe clears bit 0 for case
                    // 0, 0xfffffffd clears bit 1, and so on up to 0xfffffbff, which clears bit 10
                    // for case 10.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    encryptedInvoiceNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("encryptedInvoiceNumber", "onc", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    buyerID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerID", "sc", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    buyerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerName", "cn", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    commerce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commerce", "ds", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // Unlike the other properties, a JSON null is kept here: an explicit "ts":
                    // null leaves rank null with bit 5 cleared, while a missing "ts" leaves bit 5
                    // set, so rank becomes the empty-string default.
                    rank = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    saleDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saleDate", "sd", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    totalVP = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVP", "tvp", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    item = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "qty", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    total = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "tvs", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    agentCandidate = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("agentCandidate", "cas", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor that takes the eleven values, an int bitmask and a marker
        // argument, then caches it in constructorRef after the first call.
        val localConstructor: Constructor<AgentRegistration> = this.constructorRef ?:
                AgentRegistration::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Locals whose bit is still set are passed as null and replaced by their defaults. For
        // example, {"nd":"A1","sc":"B"} clears only bits 0 and 2, so the other nine properties get
        // empty strings.
        return localConstructor.newInstance(
                invoiceNumber,
                encryptedInvoiceNumber,
                buyerID,
                buyerName,
                commerce,
                rank,
                saleDate,
                totalVP,
                item,
                total,
                agentCandidate,
                mask0,
                null
                )
    }

    /**
     * Emits every key even when its value is the empty default. A null rank is written as a JSON
     * null value, so whether "ts" appears follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AgentRegistration?) {
        if (value == null) {
            // A null object is refused outright; wrapping the adapter with nullSafe lets it
            // through as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nd")
        stringAdapter.toJson(writer, value.invoiceNumber)
        writer.name("onc")
        stringAdapter.toJson(writer, value.encryptedInvoiceNumber)
        writer.name("sc")
        stringAdapter.toJson(writer, value.buyerID)
        writer.name("cn")
        stringAdapter.toJson(writer, value.buyerName)
        writer.name("ds")
        stringAdapter.toJson(writer, value.commerce)
        writer.name("ts")
        nullableStringAdapter.toJson(writer, value.rank)
        writer.name("sd")
        stringAdapter.toJson(writer, value.saleDate)
        writer.name("tvp")
        stringAdapter.toJson(writer, value.totalVP)
        writer.name("qty")
        stringAdapter.toJson(writer, value.item)
        writer.name("tvs")
        stringAdapter.toJson(writer, value.total)
        writer.name("cas")
        stringAdapter.toJson(writer, value.agentCandidate)
        writer.endObject()
    }

    /**
     * Produces "GeneratedJsonAdapter(AgentRegistration)"; the 49 is only an initial buffer
     * capacity.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AgentRegistration").append(')')
    }
}
