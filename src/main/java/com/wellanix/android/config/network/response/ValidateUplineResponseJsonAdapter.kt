/*
 * Converts ValidateUplineResponse to and from JSON with Moshi, storing the "cust" array in
 * customerList. fromJson walks the object once, routing each of the five known keys to an adapter
 * chosen by its index in options and clearing that index's mask bit; unknown keys are skipped. The
 * finished mask and values are passed to the defaults-aware constructor, looked up reflectively
 * once and then cached, so absent keys get the class's defaults. toJson emits the five keys in
 * options order.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.entry.ValidateCardId

import java.lang.reflect.Constructor

@Suppress("unused")
class ValidateUplineResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateUplineResponse>() {
    /**
     * Indices 0 to 4 match the when branches and mask bits; results sits at index 3 here, so its
     * bit is 8.
     */
    private val options = JsonReader.Options.of("status", "success", "message", "results", "cust")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "results")
    /**
     * The element type is carried by a parameterized List type; ValidateCardId is also the element
     * type of the card-ID response's list.
     */
    private val listOfValidateCardIdAdapter: JsonAdapter<List<ValidateCardId>> = moshi.adapter(Types.newParameterizedType(List::class.java, ValidateCardId::class.java), emptySet(), "customerList")

    @Volatile
    private var constructorRef: Constructor<ValidateUplineResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ValidateUplineResponse)"

    override fun fromJson(reader: JsonReader): ValidateUplineResponse {
        var status: String? = null
        var success = false
        var message: String? = null
        var results = 0
        var customerList: List<ValidateCardId>? = null
        // A cleared bit marks a property read from the JSON; properties whose bit stays set get their default value
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    // A null "cust" value throws, since customerList is non-null. An absent "cust"
                    // instead leaves bit 4 set, and the empty-list default applies.
                    customerList = listOfValidateCardIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerList", "cust", reader)
                    mask = mask and (1 shl 4).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val localConstructor = constructorRef ?: ValidateUplineResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Example: JSON with "status" null and "results" 3 gives mask -1 and not 1 and not 8,
        // which is -10. status stays null and results is 3, while success, message and
        // customerList take their defaults. The last null fills the marker slot.
        return localConstructor.newInstance(
                status,
                success,
                message,
                results,
                customerList,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, validateUplineResponse: ValidateUplineResponse?) {
        // Rejects a null response; wrap the adapter with nullSafe to write nulls.
        validateUplineResponse ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, validateUplineResponse.status)

        writer.name("success")
        booleanAdapter.toJson(writer, validateUplineResponse.success)

        writer.name("message")
        nullableStringAdapter.toJson(writer, validateUplineResponse.message)

        writer.name("results")
        intAdapter.toJson(writer, validateUplineResponse.results)

        writer.name("cust")
        listOfValidateCardIdAdapter.toJson(writer, validateUplineResponse.customerList)

        writer.endObject()
    }
}
