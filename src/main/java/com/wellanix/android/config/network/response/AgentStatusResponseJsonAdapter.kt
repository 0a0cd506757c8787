/*
 * Converts JSON objects to AgentStatusResponse and back with Moshi, and maps "rows" to
 * provinceList. Parsing collects the values and a presence mask. It then builds the object through
 * its default-argument constructor, resolved by reflection on the first parse and reused from
 * constructorRef after that, so omitted keys get the declared defaults. Writing emits all five
 * keys in a fixed order.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.Item

import java.lang.reflect.Constructor

class AgentStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AgentStatusResponse>() {
    /**
     * selectName returns these positions, 0 to 4; the when branches and mask bits in fromJson
     * follow the same order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
        "results", "rows")

    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "results")

    val listOfItemAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java),
            emptySet(), "provinceList")

    @Volatile
    var constructorRef: Constructor<AgentStatusResponse>? = null

    override fun fromJson(reader: JsonReader): AgentStatusResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        // Starts at 0 so a missing "results" still unboxes into the primitive int parameter; bit 3
        // stays set, so the declared default 0 is used.
        var results: Int? = 0
        var provinceList: List<Item>? = null
        // Each key read clears one bit, from status at bit 0 through rows at bit 4. With only
        // "success" and "rows" present, mask0 is -1 with bits 1 and 4 cleared, which is -19, so
        // status, message and results get their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    status = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    success = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("success", "success",
                                reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    message = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    results = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("results", "results",
                                reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    // A JSON null for "rows" throws, naming the property provinceList and the key
                    // rows, because provinceList is non-null.
                    provinceList = this.listOfItemAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("provinceList", "rows",
                                reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The types mirror the constructor: String, boolean, String, int and List, then the Int
        // mask and the marker; keep them in step with AgentStatusResponse's properties.
        val constructorRef = this.constructorRef ?:
        AgentStatusResponse::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return constructorRef.newInstance(status, success,
            message, results, provinceList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AgentStatusResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value.status)
        writer.name("success")
        this.booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value.message)
        writer.name("results")
        this.intAdapter.toJson(writer, value.results)
        writer.name("rows")
        // provinceList is written back under "rows", matching the read side.
        this.listOfItemAdapter.toJson(writer, value.provinceList)
        writer.endObject()
    }

    /**
     * 41 equals the length of the built text.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AgentStatusResponse")
        append(')')
    }
}
