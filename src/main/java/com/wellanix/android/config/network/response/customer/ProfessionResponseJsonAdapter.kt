/*
 * Converts ProfessionResponse to and from JSON with Moshi, storing professionList under the JSON
 * key "profession". fromJson consumes one object and sends each recognised key to a shared adapter
 * for its type. It clears a bit in mask0 for every property it sets. The reflective defaults
 * constructor then uses the class default for each bit still set, such as an empty list when
 * "profession" is missing. toJson emits the five keys in declaration order.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.Item
import app.data.net.LiveDataUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfessionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfessionResponse>() {
    /**
     * selectName returns the position in this list, so the when branches below depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
            "message", "rows", "profession")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "rows")

    /**
     * Parses the list type built by LiveDataUtils.newParameterizedType from List and Item,
     * handling each element through Moshi's Item adapter.
     */
    private val professionListAdapter: JsonAdapter<List<Item>> =
            moshi.adapter<List<Item>>(LiveDataUtils.newParameterizedType(List::class.java, Item::class.java),
                    emptySet(), "professionList")

    @Volatile
    private var constructorRef: Constructor<ProfessionResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProfessionResponse)"

    override fun fromJson(reader: JsonReader): ProfessionResponse {
        reader.beginObject()
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        // rows starts at 0 only as a placeholder; if "rows" never appears, bit 3 stays set and the
        // class default is used.
        var rows: Int? = 0
        var professionList: List<Item>? = null
        // A set bit tells the synthetic constructor to use the default value for that property
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For unknown keys, both the name and its value are consumed so parsing
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // rows, success and profession reject a JSON null with an error that names
                    // both the property and the key.
                    rows = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rows", "rows", reader)
                    // Example: JSON holding only "rows" takes mask0 from -1 to -9, so every other
                    // property uses its default.
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    professionList = professionListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("professionList", "profession", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // The lookup runs once; later calls reuse the constructor cached in constructorRef.
        val localConstructor: Constructor<ProfessionResponse> = this.constructorRef
                ?: ProfessionResponse::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // mask0 comes after the five properties, and the marker slot gets null.
        return localConstructor.newInstance(status, success, message, rows, professionList,
                mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ProfessionResponse?) {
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
        writer.name("rows")
        intAdapter.toJson(writer, value.rows)
        writer.name("profession")
        professionListAdapter.toJson(writer, value.professionList)
        writer.endObject()
    }
}
