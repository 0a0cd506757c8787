/*
 * Converts AgentStockResponse to and from JSON with Moshi. fromJson accepts keys in any order and
 * matches each against options. It decodes each value through a per-type delegate adapter and
 * records in mask0 which keys appeared. The reflected default-argument constructor then builds the
 * object and fills in defaults for the absent keys. toJson writes the six keys back in a fixed
 * order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.ErrorMessage
import com.wellanix.android.data.agent.AgentStock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentStockResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AgentStockResponse>() {
    @Volatile
    private var constructorRef: Constructor<AgentStockResponse>? = null

    /**
     * A key's position in this list is the index selectName returns. It must stay in step with the
     * when branches and the mask bit each branch clears: status is bit 0 and rows is bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
        "errors", "results", "rows")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val nullableErrorMessageAdapter: JsonAdapter<ErrorMessage?> =
        moshi.adapter(ErrorMessage::class.java, emptySet(), "errors")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null decodes to null instead of
     * failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "results")

    /**
     * Builds the List<AgentStock> type so Moshi supplies an adapter that decodes each element as
     * AgentStock.
     */
    private val nullableListOfAgentStockAdapter: JsonAdapter<List<AgentStock>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AgentStock::class.java),
            emptySet(), "agentList")

    override fun toString(): String = "GeneratedJsonAdapter(AgentStockResponse)"

    override fun fromJson(reader: JsonReader): AgentStockResponse {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        var errors: ErrorMessage? = null
        var results: Int? = null
        var agentList: List<AgentStock>? = null
        // Bits left set mark fields absent from the JSON, so the constructor applies their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key has its whole value skipped, nested objects included, so the
                    // reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit
                    // "status": null keeps null rather than the default "". For example, a reply
                    // with only success and rows leaves mask0 = 0xFFFFFFDD, so status, message,
                    // errors and results get their defaults.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // success is a non-null Boolean, so an explicit JSON null throws a
                    // JsonDataException naming the property and key instead of becoming false.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    errors = nullableErrorMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    results = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    agentList = nullableListOfAgentStockAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Finds the synthetic constructor that takes the six properties, an int mask and a
        // DefaultConstructorMarker. This constructor substitutes the declared default for each
        // property whose mask bit is still set.
        val localConstructor: Constructor<AgentStockResponse> = this.constructorRef
            ?: AgentStockResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, ErrorMessage::class.java,
                Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(status, success, message, errors, results, agentList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AgentStockResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each key is written in this fixed order. A null value is emitted or dropped according to
        // the writer's serializeNulls setting.
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("errors")
        nullableErrorMessageAdapter.toJson(writer, value.errors)
        writer.name("results")
        nullableIntAdapter.toJson(writer, value.results)
        writer.name("rows")
        nullableListOfAgentStockAdapter.toJson(writer, value.agentList)
        writer.endObject()
    }
}
