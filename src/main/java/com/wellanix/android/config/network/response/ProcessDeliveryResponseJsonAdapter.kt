/*
 * Converts ProcessDeliveryResponse to and from JSON with Moshi, using the keys status, success and
 * responseText. fromJson records in a bit mask which keys it saw, then builds the object through
 * the class's synthetic defaulting constructor, so keys that are absent take the Kotlin defaults.
 * That constructor is found by reflection once and kept in constructorRef. toJson writes the same
 * three keys in a fixed order.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER FOR [ProcessDeliveryResponse].
 */
class ProcessDeliveryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProcessDeliveryResponse>() {
    /**
     * Each name's position is both the index that selectName returns and the mask bit for that
     * constructor parameter, so the order must match the parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
            "responseText")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
		  emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
		  emptySet(), "success")

    @Volatile
    private var constructorRef: Constructor<ProcessDeliveryResponse>? = null

    override fun fromJson(reader: JsonReader): ProcessDeliveryResponse {
        var success_ = false
        reader.beginObject()
        var status: String? = null
        var responseText: String? = null
        // each bit marks a parameter that was not read and keeps its default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // Clears bit 0 for status. If the JSON holds only success, mask0 ends as -1
                    // and -0x3 = -3, which leaves bits 0 and 2 set, so status and responseText
                    // fall back to their defaults.
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    // A JSON null is rejected with an error naming success rather than defaulted.
                    // The false set above only fills the primitive slot when the key is absent.
                    success_ = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and -0x3
                }
                2 -> {
                    responseText = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x5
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
            // The synthetic constructor takes the properties, then the mask, then a marker
            // argument that is passed as null below.
            val constructor: Constructor<ProcessDeliveryResponse> =
			  ProcessDeliveryResponse::class.java.getDeclaredConstructor(String::class.java,
					Boolean::class.java, String::class.java,
					Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            localConstructor = constructor
        }
        return localConstructor.newInstance(status, success_, responseText, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProcessDeliveryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("responseText")
        stringAdapter.toJson(writer, value_.responseText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProcessDeliveryResponse)"
}
