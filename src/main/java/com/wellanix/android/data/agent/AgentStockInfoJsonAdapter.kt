/*
 * Converts AgentStockInfo to and from JSON with Moshi. fromJson reads the three known keys into
 * locals and marks each one as seen in a bitmask. It then passes both to the data class's cached
 * defaults constructor, so unseen keys keep their empty-string defaults. toJson writes all three
 * keys back in a fixed order.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentStockInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AgentStockInfo>() {
    /**
     * selectName returns indices 0, 1 and 2 in this order, and they must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fn", "msg", "ph")

    /**
     * One nullable adapter serves all three properties, so a JSON null is accepted and stored
     * instead of throwing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fullName")

    @Volatile
    private var constructorRef: Constructor<AgentStockInfo>? = null

    override fun fromJson(reader: JsonReader): AgentStockInfo? {
        var fullName: String? = null
        var message: String? = null
        var phone: String? = null
        // Each property read from JSON clears its bit; properties whose bit stays set take their default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // For example, {"fn":"A","ph":null} clears bits 0 and 2, which gives fullName
                    // "A", phone null and message its empty default.
                    fullName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    phone = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Resolved once by reflection with three strings, the bitmask and a marker argument, then
        // reused from constructorRef.
        val localConstructor: Constructor<AgentStockInfo> = this.constructorRef ?:
                AgentStockInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                fullName,
                message,
                phone,
                mask0,
                null
                )
    }

    /**
     * Null properties are written as JSON null values, so the writer's serializeNulls setting
     * decides whether their keys appear.
     */
    override fun toJson(writer: JsonWriter, value: AgentStockInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fn")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("msg")
        stringAdapter.toJson(writer, value.message)
        writer.name("ph")
        stringAdapter.toJson(writer, value.phone)
        writer.endObject()
    }

    /**
     * The 47 is only a capacity hint; the result is "GeneratedJsonAdapter(AgentStockInfo)".
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AgentStockInfo").append(')')
    }
}
