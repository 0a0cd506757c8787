/*
 * Converts UsernameInfoResponse to and from JSON through Moshi, with one adapter per field type
 * created at construction. fromJson matches each key to an option index, reads the value and
 * clears that index's bit in mask0. After the object ends, the cached default-arguments
 * constructor receives the values plus mask0, so properties whose keys never appeared get their
 * declared defaults. Unknown keys are skipped, and null for success or rows is rejected.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.agent.AgentStockInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UsernameInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UsernameInfoResponse>() {
    /**
     * The index of each name is what selectName returns and the mask bit cleared for it. The order
     * must match the when branches and the constructor.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("total", "success", "message", "rows")

    private val nullableAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "total")
    /**
     * Boolean::class.java is the primitive boolean class, matching the non-nullable success
     * property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")
    private val nullableListOfAgentStockInfoAdapter: JsonAdapter<List<AgentStockInfo>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AgentStockInfo::class.java),
            emptySet(),
            "dataList"
        )

    @Volatile
    private var constructorRef: Constructor<UsernameInfoResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UsernameInfoResponse)"
    }

    override fun fromJson(reader: JsonReader): UsernameInfoResponse? {
        var total: Int? = null
        // success starts as false only to satisfy its non-null type. If the key is absent, bit 1
        // stays set and the constructor substitutes the declared default.
        var success = false
        var message: String? = null
        var dataList: List<AgentStockInfo>? = null

        // Example: {"success":true,"rows":[]} clears bits 1 and 3, giving -1 and -3 and -9 = -11.
        // total and message then take their defaults, 0 and the empty string.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    // total
                    total = nullableAdapter.fromJson(reader)
                    // Clear bit 0 of the mask (0xfe = 11111110): total was read.
                    mask0 = mask0 and 0xfe.toByte().toInt()
                }

                1 -> {
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    // Clear bit 1 of the mask (0xfd = 11111101): success was read.
                    mask0 = mask0 and 0xfd.toByte().toInt()
                }

                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // Clear bit 2 of the mask (0xfb = 11111011): message was read.
                    mask0 = mask0 and 0xfb.toByte().toInt()
                }

                3 -> {
                    dataList = nullableListOfAgentStockInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dataList", "rows", reader)
                    // Clear bit 3 of the mask (0xf7 = 11110111): dataList was read.
                    mask0 = mask0 and 0xf7.toByte().toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types follow the constructor: boxed Integer for Int?, primitive boolean
        // for Boolean, then the int mask and DefaultConstructorMarker. The marker's argument is
        // passed as null.
        val localConstructorRef: Constructor<UsernameInfoResponse> = constructorRef
            ?: UsernameInfoResponse::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
        return localConstructorRef.newInstance(total, success, message, dataList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: UsernameInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the four keys in options order, with dataList written under rows.
        writer.beginObject()
        writer.name("total")
        nullableAdapter.toJson(writer, value.total)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("rows")
        nullableListOfAgentStockInfoAdapter.toJson(writer, value.dataList)
        writer.endObject()
    }
}
