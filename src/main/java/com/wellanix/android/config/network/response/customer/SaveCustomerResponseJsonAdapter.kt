/*
 * Converts SaveCustomerResponse to and from JSON with Moshi for the keys "success", "id", "nod"
 * and "errors". fromJson reads keys in any order and tracks the keys present in a bitmask. It
 * builds the object through its defaults constructor, which is found reflectively once and then
 * cached. toJson writes all four keys in that same order. Only success rejects a JSON null; the
 * two strings and the ErrorMessage may be null.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.ErrorMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveCustomerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SaveCustomerResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "id", "nod",
            "errors")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "success")

    /**
     * Shared by id and nod, since both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    private val errorMessageAdapter: JsonAdapter<ErrorMessage?> =
            moshi.adapter<ErrorMessage?>(ErrorMessage::class.java, emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<SaveCustomerResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SaveCustomerResponse)"

    override fun fromJson(reader: JsonReader): SaveCustomerResponse {
        reader.beginObject()
        // false is a placeholder that the constructor discards while bit 0 remains set.
        var success: Boolean? = false
        var id: String? = null
        var nod: String? = null
        var errors: ErrorMessage? = null
        // A set bit tells the synthetic constructor to use the default value for that property
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for success throws rather than falling back to false.
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    nod = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // An explicit null is accepted and clears bit 3, so the passed null is used
                    // rather than the default.
                    errors = errorMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // The parameters are success as a primitive boolean, three object types, the int mask and
        // the marker, in declaration order.
        val localConstructor: Constructor<SaveCustomerResponse> = this.constructorRef
                ?: SaveCustomerResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java, ErrorMessage::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: {"success":true,"id":"7"} leaves mask0 at -4 (bits 0 and 1 cleared), so nod and
        // errors take their defaults.
        return localConstructor.newInstance(success, id, nod, errors, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: SaveCustomerResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("nod")
        stringAdapter.toJson(writer, value.nod)
        writer.name("errors")
        errorMessageAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
