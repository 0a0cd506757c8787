/*
 * Converts AgentRegistrationResponse to and from JSON with Moshi. The agent list travels under the
 * JSON key jual. fromJson reads each known key with a per-type adapter and clears that key's bit
 * in a mask. It then passes the values and the mask to the defaulting constructor, which is cached
 * after the first call, so any key never seen gets its declared default. A key that is present
 * with a null value keeps null, not the default. toJson writes all six keys in declaration order.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.ErrorData
import com.wellanix.android.data.agent.AgentRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER FOR [AgentRegistrationResponse].
 */
class AgentRegistrationResponseJsonAdapter(
      moshi: Moshi
) : JsonAdapter<AgentRegistrationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
            "message", "errors", "results", "jual")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
		  emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
		  emptySet(), "success")

    private val errorDataAdapter: JsonAdapter<ErrorData?> = moshi.adapter(ErrorData::class.java,
		  emptySet(), "errors")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null for results is
     * accepted. The boxed type also has to appear at the same spot in the constructor lookup
     * below.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
		  emptySet(), "results")

    private val agentListAdapter: JsonAdapter<List<AgentRegistration>?> =
		  moshi.adapter(Types.newParameterizedType(List::class.java,
					AgentRegistration::class.java), emptySet(), "agentList")

    /**
     * Lazily filled by fromJson. Concurrent first calls may each perform the lookup, but each
     * stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AgentRegistrationResponse>? = null

    override fun fromJson(reader: JsonReader): AgentRegistrationResponse {
        var success_ = false
        reader.beginObject()
        var status: String? = null
        var message: String? = null
        var errors: ErrorData? = null
        var results: Int? = null
        var agentList: List<AgentRegistration>? = null
        // each bit marks a parameter that was not read and keeps its default
        var mask0 = -1
        // A key that appears twice overwrites the earlier value. Unknown keys reach the -1 branch
        // and are skipped along with their values.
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
                    errors = errorDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x9
                }
                4 -> {
                    results = integerAdapter.fromJson(reader)
                    // Clears bit 4, since -0x11 is the inverse of 16. A reply that carries only
                    // results and jual ends with mask0 = -1 & -0x11 & -0x21 = -49, so bits 0 to 3
                    // stay set and those four parameters take their defaults.
                    mask0 = mask0 and -0x11
                }
                5 -> {
                    // The key jual lands in agentList. An explicit null here gives a null list
                    // instead of the default empty list.
                    agentList = agentListAdapter.fromJson(reader)
                    mask0 = mask0 and -0x21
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
            // Parameter types must match the data class exactly, including the boxed Int for
            // results, followed by the mask Int and the marker class. Otherwise the lookup fails
            // with NoSuchMethodException.
            val constructor: Constructor<AgentRegistrationResponse> =
			  AgentRegistrationResponse::class.java.getDeclaredConstructor(String::class.java,
					Boolean::class.java, String::class.java, ErrorData::class.java, Int::class.javaObjectType,
					List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            localConstructor = constructor
        }
        return localConstructor.newInstance(status, success_, message, errors, results, agentList,
		  mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AgentRegistrationResponse?) {
        // Nullable values must go through nullSafe(); a null root is refused here.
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
        writer.name("errors")
        errorDataAdapter.toJson(writer, value_.errors)
        writer.name("results")
        integerAdapter.toJson(writer, value_.results)
        writer.name("jual")
        agentListAdapter.toJson(writer, value_.agentList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AgentRegistrationResponse)"
}
