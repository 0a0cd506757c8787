/*
 * Converts MarriageResponse to and from JSON with Moshi, reading and writing the marriageList
 * property under the JSON key "kawin". fromJson walks the object's keys in any order and parses
 * each one with an adapter built once in the constructor. It records in a bitmask which keys
 * appeared, and the mask goes to MarriageResponse's defaults constructor so missing properties
 * keep their declared defaults. toJson writes all five keys in one fixed order.
 */
package com.wellanix.android.config.network.response.customer

import app.data.net.LiveDataUtils
import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarriageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MarriageResponse>() {
    /**
     * Key order sets the indices selectName returns, 0 for "status" up to 4 for "kawin", and must
     * match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
            "message", "results", "kawin")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "results")

    private val itemListAdapter: JsonAdapter<List<Item>> = moshi.adapter<List<Item>>(LiveDataUtils.newParameterizedType(List::class.java, Item::class.java),
            emptySet(), "marriageList")

    /**
     * Filled on the first fromJson and reused after that; a race between threads only repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MarriageResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MarriageResponse)"

    override fun fromJson(reader: JsonReader): MarriageResponse {
        reader.beginObject()
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        // These are placeholder values: when a key is absent its mask bit stays set and the
        // constructor ignores the value passed.
        var results: Int? = 0
        var marriageList: List<Item>? = null
        // A set bit tells the synthetic constructor to use the default value for that property
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // Clearing a bit marks that property present. Example: with only "status" and
                    // "kawin" in the JSON, mask0 goes from -1 to -2 to -18, leaving bits 1 to 3
                    // set so success, message and results take their defaults.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null throws here, as it does for results and kawin; status and
                    // message accept null.
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    results = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("results", "results", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    marriageList = itemListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("marriageList", "kawin", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // The types must match the synthetic constructor: the five properties in order, then the
        // int mask and the marker.
        val localConstructor: Constructor<MarriageResponse> = this.constructorRef
                ?: MarriageResponse::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(status, success, message, results, marriageList,
                mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: MarriageResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("kawin")
        itemListAdapter.toJson(writer, value.marriageList)
        writer.endObject()
    }
}
