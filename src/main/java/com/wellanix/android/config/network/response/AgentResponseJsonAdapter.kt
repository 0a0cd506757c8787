/*
 * Converts JSON objects to AgentResponse and back with Moshi, and maps "cr" to agentList. fromJson
 * clears one bit of mask0 for each key it sees. It then passes the values and the mask to
 * AgentResponse's default-argument constructor, looked up by reflection once and cached in
 * constructorRef, so missing keys take the defaults declared in AgentResponse. toJson writes the
 * five keys in declaration order.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.transaction.Agent

import java.lang.reflect.Constructor

class AgentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AgentResponse>() {
    /**
     * The position of each key in this list is the value selectName returns and the branch taken
     * in fromJson; keys not in the list are skipped.
     */
    val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "rows",
        "cr")

    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "rows")

    val listOfAgentAdapter: JsonAdapter<List<Agent>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Agent::class.java),
            emptySet(), "agentList")

    @Volatile
    var constructorRef: Constructor<AgentResponse>? = null

    override fun fromJson(reader: JsonReader): AgentResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        // Starts at 0, not null, so the primitive int parameter can be unboxed when "rows" is
        // missing; bit 3 then stays set and the default 0 applies anyway.
        var rows: Int? = 0
        var agentList: List<Agent>? = null
        // For example, a body with only "cr" clears bit 4, giving -17, so status, success, message
        // and rows become "", false, "" and 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for "status" is kept as null rather than replaced by "", because
                    // the bit is cleared either way.
                    status = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    success = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("success",
                                "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    message = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    // rows and agentList are non-null in AgentResponse, so a JSON null for "rows"
                    // or "cr" throws a JsonDataException that names both the property and the JSON
                    // key.
                    rows = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rows", "rows",
                                reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    agentList = this.listOfAgentAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("agentList", "cr",
                                reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        val constructorRef = this.constructorRef ?:
        AgentResponse::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // The trailing null fills the marker parameter that the constructor lookup requires.
        return constructorRef.newInstance(status, success,
            message, rows, agentList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AgentResponse?) {
        // Null responses are rejected; callers that need to write null must use the nullSafe
        // wrapper.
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
        writer.name("rows")
        this.intAdapter.toJson(writer, value.rows)
        writer.name("cr")
        this.listOfAgentAdapter.toJson(writer, value.agentList)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the text built, so the builder never has to grow.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AgentResponse")
        append(')')
    }
}
