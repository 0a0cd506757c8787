/*
 * Converts JSON objects to AgentRegistrationResponse values and back with Moshi, and maps the key
 * "jual" to agentList. Each field uses its own delegate adapter, taken once from the Moshi
 * instance passed in. fromJson reads keys in any order and records in a bit mask which constructor
 * parameters were present. It then calls the class's default-argument constructor, found by
 * reflection and cached, so any absent key falls back to the class default. toJson writes all six
 * keys in a fixed order.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.ErrorData
import com.wellanix.android.data.agent.AgentRegistration

import java.lang.reflect.Constructor

class AgentRegistrationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AgentRegistrationResponse>() {
    /**
     * The order of these keys fixes the indices that selectName returns, and the when branches and
     * mask bits in fromJson depend on those indices, so reordering the keys means updating both.
     */
    val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "errors",
        "results", "jual")

    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    val nullableErrorDataAdapter: JsonAdapter<ErrorData?> =
        moshi.adapter(ErrorData::class.java, emptySet(), "errors")

    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "results")

    val nullableListOfAgentRegistrationAdapter:
            JsonAdapter<List<AgentRegistration>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AgentRegistration::class.java),
        emptySet(), "agentList")

    /**
     * Caches the default-argument constructor. It is volatile so a value stored by one thread is
     * seen by others, though two threads parsing at once may both look it up.
     */
    @Volatile
    var constructorRef: Constructor<AgentRegistrationResponse>? = null

    override fun fromJson(reader: JsonReader): AgentRegistrationResponse {
        var status: String? = null
        // Starts as false rather than null because reflection must unbox it into a primitive
        // boolean parameter even when "success" is absent; the mask bit stays set, so the class
        // default replaces it.
        var success: Boolean? = false
        var message: String? = null
        var errors: ErrorData? = null
        var results: Int? = null
        var agentList: List<AgentRegistration>? = null
        // With all bits set, every parameter takes its default, and each branch clears its own
        // bit. If only "status" and "success" arrive, mask0 ends as -4 (bits 0 and 1 cleared), so
        // message, errors, results and agentList use their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys come back as -1 and are consumed along with their values, so
                    // extra fields in the response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed instead of the
                    // class default.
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
                    errors = this.nullableErrorDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    results = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    agentList =
                        this.nullableListOfAgentRegistrationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types must match the class's constructor order, followed by the Int mask
        // and the marker; if they don't match, this lookup throws NoSuchMethodException.
        val constructorRef = this.constructorRef ?:
        AgentRegistrationResponse::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, ErrorData::class.java, Int::class.javaObjectType,
            List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return constructorRef.newInstance(
            status,
            success,
            message,
            errors,
            results,
            agentList,
            mask0,
            /*DefaultConstructorMarker*/null
        )
    }

    override fun toJson(writer: JsonWriter,
                   value: AgentRegistrationResponse?) {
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
        writer.name("errors")
        this.nullableErrorDataAdapter.toJson(writer, value.errors)
        writer.name("results")
        this.nullableIntAdapter.toJson(writer, value.results)
        writer.name("jual")
        this.nullableListOfAgentRegistrationAdapter.toJson(writer, value.agentList)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AgentRegistrationResponse")
        append(')')
    }
}
