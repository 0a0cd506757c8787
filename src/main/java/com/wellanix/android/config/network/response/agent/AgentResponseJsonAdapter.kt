/*
 * Converts AgentResponse to and from JSON with Moshi, mapping the key cr to agentList. fromJson
 * tracks the keys it has seen in a mask and instantiates the class through its cached synthetic
 * defaulting constructor, so missing keys take their defaults. rows, success and agentList are
 * non-null properties. A JSON null for any of them raises an error naming the property instead of
 * being replaced. toJson writes the five keys in declaration order.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.transaction.Agent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER FOR [AgentResponse].
 */
class AgentResponseJsonAdapter(
      moshi: Moshi
) : JsonAdapter<AgentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
            "message", "rows", "cr")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
		  emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
		  emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "rows")

    private val agentListAdapter: JsonAdapter<List<Agent>> =
		  moshi.adapter<List<Agent>>(Types.newParameterizedType(List::class.java,
					Agent::class.java), emptySet(), "agentList")

    @Volatile
    private var constructorRef: Constructor<AgentResponse>? = null

    override fun fromJson(reader: JsonReader): AgentResponse {
        var success_ = false
        // The 0 only fills the primitive Int slot when rows is absent. In that case bit 3 stays
        // set, so the constructor's own default is used.
        var rows: Int? = 0
        reader.beginObject()
        var status: String? = null
        var message: String? = null
        var agentList: List<Agent>? = null
        // each bit marks a parameter that was not read and keeps its default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    success_ = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and -0x3
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x5
                }
                3 -> {
                    // rows is read with the primitive adapter, so a null value fails here and is
                    // never stored.
                    rows = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("rows", "rows", reader)
                    mask0 = mask0 and -0x9
                }
                4 -> {
                    // The error names both the property agentList and the JSON key cr, which
                    // differ.
                    agentList = agentListAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("agentList", "cr", reader)
                    // Clears bit 4. For example, JSON with only rows and cr ends with mask0 = -1 &
                    // -0x9 & -0x11 = -25, leaving bits 0 to 2 set for status, success and message.
                    mask0 = mask0 and -0x11
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // get the constructor and use it to instantiate the object
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The first Int is rows and the second is the mask. Swapping property types or order
            // here makes the lookup fail.
            val constructor: Constructor<AgentResponse> =
			  AgentResponse::class.java.getDeclaredConstructor(String::class.java,
					Boolean::class.java, String::class.java, Int::class.java, List::class.java,
					Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            localConstructor = constructor
        }
        return localConstructor.newInstance(status, success_, message, rows, agentList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AgentResponse?) {
        // A null root value is refused; callers wrap the adapter in nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("rows")
        intAdapter.toJson(writer, value_.rows)
        writer.name("cr")
        agentListAdapter.toJson(writer, value_.agentList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AgentResponse)"
}
