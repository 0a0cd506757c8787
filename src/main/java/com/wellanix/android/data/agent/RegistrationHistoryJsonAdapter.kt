/*
 * Converts RegistrationHistory to and from JSON objects keyed by short names. fromJson reads each
 * known key into a local and clears that property's bit in an int mask. It then builds the object
 * through Kotlin's defaults constructor, so properties whose keys never appeared fall back to
 * their declared empty strings. toJson writes all nine keys in a fixed order. The reflective
 * constructor lookup happens on the first read and is cached for later ones.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegistrationHistoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegistrationHistory>() {

    /**
     * The order of these names fixes the index selectName returns, so it must match the when
     * branches in fromJson: index 0 is nd and index 8 is spbc.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("nd", "ci", "cn", "sd", "tvs", "mp", "addr", "rd", "spbc")

    /**
     * One String adapter serves all nine properties, and fromJson treats a null result from it as
     * an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "invoiceNumber")

    /**
     * Read without locking: two threads may both do the lookup, and the later write only replaces
     * an equal constructor.
     */
    @Volatile
    private var constructorCache: Constructor<RegistrationHistory>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RegistrationHistory)"

    override fun fromJson(reader: JsonReader): RegistrationHistory {
        var invoiceNumber: String? = null
        var buyerID: String? = null
        var buyerName: String? = null
        var invoiceDate: String? = null
        var total: String? = null
        var mobilePhone: String? = null
        var address: String? = null
        var registerDate: String? = null
        var banner: String? = null
        // A set bit means the property was absent and takes its default value
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws an error naming both the property and its key,
                    // rather than putting null into a non-null field.
                    invoiceNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invoiceNumber", "nd", reader)
                    // The mask starts at -1 with every bit set. -2 has only bit 0 clear, so this
                    // marks invoiceNumber as present. Each later branch clears the next bit: -3
                    // clears bit 1 for buyerID, and -257 clears bit 8 for banner.
                    mask = mask and -2
                }
                1 -> {
                    buyerID = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buyerID", "ci", reader)
                    mask = mask and -3
                }
                2 -> {
                    buyerName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buyerName", "cn", reader)
                    mask = mask and -5
                }
                3 -> {
                    invoiceDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invoiceDate", "sd", reader)
                    mask = mask and -9
                }
                4 -> {
                    total = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "tvs", reader)
                    mask = mask and -17
                }
                5 -> {
                    mobilePhone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobilePhone", "mp", reader)
                    mask = mask and -33
                }
                6 -> {
                    address = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("address", "addr", reader)
                    mask = mask and -65
                }
                7 -> {
                    registerDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("registerDate", "rd", reader)
                    mask = mask and -129
                }
                8 -> {
                    banner = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("banner", "spbc", reader)
                    mask = mask and -257
                }
                -1 -> {
                    // Unknown keys give -1, and both the name and the value are skipped, so extra
                    // fields are ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Kotlin gives a class with default arguments an extra constructor that takes the nine
        // values, an int mask and a marker. Each set bit tells that constructor to use the
        // declared default for that position.
        val localConstructor: Constructor<RegistrationHistory> =
            constructorCache ?: RegistrationHistory::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
        // Example: an object with only nd and rd clears bits 0 and 7. Every other property gets an
        // empty string, and the nulls passed for those properties are ignored. The trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            invoiceNumber,
            buyerID,
            buyerName,
            invoiceDate,
            total,
            mobilePhone,
            address,
            registerDate,
            banner,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RegistrationHistory?) {
        // A null value is rejected rather than written as JSON null, so callers that need null
        // output must wrap the adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written each time, even when it is empty, in the same key order as
        // options.
        writer.beginObject()
        writer.name("nd")
        stringAdapter.toJson(writer, value.invoiceNumber)
        writer.name("ci")
        stringAdapter.toJson(writer, value.buyerID)
        writer.name("cn")
        stringAdapter.toJson(writer, value.buyerName)
        writer.name("sd")
        stringAdapter.toJson(writer, value.invoiceDate)
        writer.name("tvs")
        stringAdapter.toJson(writer, value.total)
        writer.name("mp")
        stringAdapter.toJson(writer, value.mobilePhone)
        writer.name("addr")
        stringAdapter.toJson(writer, value.address)
        writer.name("rd")
        stringAdapter.toJson(writer, value.registerDate)
        writer.name("spbc")
        stringAdapter.toJson(writer, value.banner)
        writer.endObject()
    }
}
