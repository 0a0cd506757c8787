/*
 * Converts ValidateCardIdResponse to and from JSON with Moshi for six keys, with the
 * ValidateCardId list read from and written to "ktp" under the property cardList. fromJson
 * dispatches each key by its index in options to a type-specific adapter, skips unknown keys, and
 * clears one mask bit per key seen. The mask then goes to the class's defaults-aware constructor,
 * found once by reflection and cached, which fills in defaults for the keys that were absent.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.ErrorMessage
import com.wellanix.android.data.entry.ValidateCardId

import java.lang.reflect.Constructor

@Suppress("unused")
class ValidateCardIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateCardIdResponse>() {
    /**
     * Index order here drives the when branches and the bit each branch clears: status is bit 0
     * and ktp is bit 5.
     */
    private val options = JsonReader.Options.of("status", "success", "message", "errors", "results", "ktp")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val nullableErrorMessageAdapter: JsonAdapter<ErrorMessage?> = moshi.adapter(ErrorMessage::class.java, emptySet(), "errors")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "results")
    /**
     * Built from a parameterized List<ValidateCardId> type so the element type survives erasure.
     */
    private val listOfValidateCardIdAdapter: JsonAdapter<List<ValidateCardId>> = moshi.adapter(Types.newParameterizedType(List::class.java, ValidateCardId::class.java), emptySet(), "cardList")

    @Volatile
    private var constructorRef: Constructor<ValidateCardIdResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ValidateCardIdResponse)"

    override fun fromJson(reader: JsonReader): ValidateCardIdResponse {
        var status: String? = null
        var success = false
        var message: String? = null
        var errors: ErrorMessage? = null
        var results = 0
        var cardList: List<ValidateCardId>? = null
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
                    // success, results and ktp map to non-null properties, so a null result here
                    // raises an unexpected-null error naming both the property and the JSON key,
                    // rather than falling back to the default.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so message ends up null instead
                    // of its empty-string default.
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    errors = nullableErrorMessageAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    cardList = listOfValidateCardIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardList", "ktp", reader)
                    mask = mask and (1 shl 5).inv()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // response do not stop parsing.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val localConstructor = constructorRef ?: ValidateCardIdResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                ErrorMessage::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Example: with only "success" and "ktp" present, mask is -1 and not 2 and not 32, which
        // is -35. Bits 0, 2, 3 and 4 stay set, so status, message, errors and results take their
        // defaults. The trailing null fills the marker slot.
        return localConstructor.newInstance(
                status,
                success,
                message,
                errors,
                results,
                cardList,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, validateCardIdResponse: ValidateCardIdResponse?) {
        // A null value is refused here; callers must wrap the adapter with nullSafe to write it.
        validateCardIdResponse ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, validateCardIdResponse.status)

        writer.name("success")
        booleanAdapter.toJson(writer, validateCardIdResponse.success)

        writer.name("message")
        nullableStringAdapter.toJson(writer, validateCardIdResponse.message)

        writer.name("errors")
        nullableErrorMessageAdapter.toJson(writer, validateCardIdResponse.errors)

        writer.name("results")
        intAdapter.toJson(writer, validateCardIdResponse.results)

        writer.name("ktp")
        listOfValidateCardIdAdapter.toJson(writer, validateCardIdResponse.cardList)

        writer.endObject()
    }
}
