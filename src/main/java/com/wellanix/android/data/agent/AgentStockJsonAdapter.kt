/*
 * Converts AgentStock to and from a JSON object with short keys through Moshi. fromJson stores
 * each recognised value in a local and clears one bit of an Int mask per key seen. It then builds
 * the object through the Kotlin default-argument constructor, so absent keys take the class
 * defaults. toJson writes every property back under the same keys. The order of options, the when
 * branches, the mask bits and the constructor arguments must all stay in step.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentStockJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgentStock>() {
    /**
     * The position in this list is the index selectName returns, so "n" is 0 and "gm" is 8, and
     * each index owns the mask bit of the same number.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("n", "id", "as", "j", "a", "t", "ak", "co", "gm")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "number")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "agentId")

    /**
     * The reflective lookup is cached here after the first fromJson call; volatile makes the
     * stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<AgentStock>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AgentStock)"

    override fun fromJson(reader: JsonReader): AgentStock {
        // The 0 only initialises the local; when "n" is absent, bit 0 stays set and the
        // constructor uses AgentStock's default instead.
        var number: Int = 0
        var agentId: String? = null
        var agentName: String? = null
        var status: String? = null
        var address: String? = null
        var phone: String? = null
        var active: String? = null
        var location: String? = null
        var gm: String? = null
        // Each cleared bit marks a property that was present in the JSON; set bits fall back to defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and its whole value is skipped, nested content included; a
            // repeated key is read again and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "n", reader)
                    // 4294967294L.toInt() is -2, every bit set except bit 0, so the AND clears
                    // just bit 0.
                    mask = mask and 4294967294L.toInt()
                }

                1 -> {
                    agentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentId", "id", reader)
                    mask = mask and 4294967293L.toInt()
                }

                2 -> {
                    agentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentName", "as", reader)
                    mask = mask and 4294967291L.toInt()
                }

                3 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "j", reader)
                    mask = mask and 4294967287L.toInt()
                }

                4 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "a", reader)
                    mask = mask and 4294967279L.toInt()
                }

                5 -> {
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "t", reader)
                    mask = mask and 4294967263L.toInt()
                }

                6 -> {
                    active = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "ak", reader)
                    mask = mask and 4294967231L.toInt()
                }

                7 -> {
                    location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "co", reader)
                    mask = mask and 4294967167L.toInt()
                }

                8 -> {
                    gm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gm", "gm", reader)
                    mask = mask and 4294967039L.toInt()
                }
            }
        }
        reader.endObject()

        // The constructor takes the nine property types, then the Int mask, then a
        // DefaultConstructorMarker, which is the shape Kotlin gives classes with default
        // arguments.
        val localConstructor =
            constructorRef ?: AgentStock::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // For {"n":3,"id":"x"} the mask ends as -4, so 3 and "x" are used and the seven null
        // arguments are replaced by defaults; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            number,
            agentId,
            agentName,
            status,
            address,
            phone,
            active,
            location,
            gm,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AgentStock?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, whether or not it holds a default, in the same key order
        // fromJson accepts.
        writer.beginObject()
        writer.name("n")
        intAdapter.toJson(writer, value.number)
        writer.name("id")
        stringAdapter.toJson(writer, value.agentId)
        writer.name("as")
        stringAdapter.toJson(writer, value.agentName)
        writer.name("j")
        stringAdapter.toJson(writer, value.status)
        writer.name("a")
        stringAdapter.toJson(writer, value.address)
        writer.name("t")
        stringAdapter.toJson(writer, value.phone)
        writer.name("ak")
        stringAdapter.toJson(writer, value.active)
        writer.name("co")
        stringAdapter.toJson(writer, value.location)
        writer.name("gm")
        stringAdapter.toJson(writer, value.gm)
        writer.endObject()
    }
}
