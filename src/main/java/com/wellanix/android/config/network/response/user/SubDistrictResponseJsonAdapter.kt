/*
 * Converts SubDistrictResponse to and from JSON with Moshi, and builds one adapter for each field
 * type in the constructor. fromJson matches each key to an option index, stores the value and
 * clears that index's bit in a mask, skipping unmatched keys. It then calls the data class's
 * default-arguments constructor, found by reflection and cached. Any bit still set makes that
 * property take its declared default.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class SubDistrictResponseJsonAdapter : JsonAdapter<SubDistrictResponse> {
    /**
     * The index of each name here is what selectName returns, and it is also the mask bit that
     * fromJson clears. The when branches must follow this order.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String?>
    private val booleanAdapter: JsonAdapter<Boolean?>
    private val intAdapter: JsonAdapter<Int?>
    private val listAdapter: JsonAdapter<List<Item>>
    @Volatile
    private var constructorRef: Constructor<SubDistrictResponse>? = null

    constructor(moshi: Moshi) {
        options = JsonReader.Options.of("status", "success", "message", "results", "kec")
        stringAdapter = moshi.adapter<String?>(String::class.java, setOf<Annotation>(), "status")
        booleanAdapter = moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType, emptySet(),
            "success"
        )
        intAdapter = moshi.adapter<Int?>(
            Int::class.javaObjectType,
            setOf<Annotation>(), "results"
        )
        listAdapter = moshi.adapter<List<Item>>(
            Types.newParameterizedType(
                MutableList::class.java,
                Item::class.java
            ), setOf<Annotation>(), "list"
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubDistrictResponse)"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SubDistrictResponse? {
        var statusValue: String? = null
        var successValue: Boolean? = null
        var messageValue: String? = null

        var resultsValue: Int? = null
        var listValue: List<Item?>? = null

        // Every bit starts set, which means "use the default". Example: JSON holding only kec
        // leaves -1 and -0x11 = -17, so status, success, message and results fall back to their
        // defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is stored and still clears the bit, so status becomes
                    // null rather than its default empty string.
                    statusValue = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    successValue = booleanAdapter.fromJson(reader)
                    mask = mask and -0x3
                }
                2 -> {
                    messageValue = stringAdapter.fromJson(reader)
                    mask = mask and -0x5
                }
                3 -> {
                    resultsValue = intAdapter.fromJson(reader)
                    mask = mask and -0x9
                }
                4 -> {
                    listValue = listAdapter.fromJson(reader)
                    // list cannot hold null, so a kec value of null fails here. An absent kec
                    // instead leaves bit 4 set, and the default empty list is used.
                    if (listValue ==
                        null
                    ) {
                        throw Util.unexpectedNull(
                            "list", "kec",
                            reader
                        )
                    }
                    mask = mask and -0x11
                }
            }
        }
        reader.endObject()
        // These parameter classes must match the data class constructor in order and nullability,
        // followed by the int mask and the marker. Changing the data class means changing this
        // list.
        val localConstructorRef: Constructor<SubDistrictResponse> = this.constructorRef
            ?: SubDistrictResponse::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaObjectType, String::class.java,
                Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
        return localConstructorRef.newInstance(
            statusValue, successValue, messageValue, resultsValue,
            listValue, mask, null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SubDistrictResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the options order, with list written under kec.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("kec")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
