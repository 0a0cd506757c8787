/*
 * Converts between JSON objects and ValidateUplineResponse through Moshi. Reading matches each key
 * against a fixed name table and passes the value to a typed delegate adapter. It also records in
 * a bit mask which properties appeared. The object is then built through the class's
 * default-argument constructor, so absent keys get their declared defaults. Writing emits all five
 * keys in a fixed order.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.entry.ValidateCardId
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValidateUplineResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateUplineResponse>() {
    /**
     * Index order here must match the branches in fromJson: 0 status, 1 success, 2 message, 3
     * results, 4 cust.
     */
    private val options: Options = Options.of("status", "success", "message", "results", "cust")

    /**
     * Shared by status and message, which are both nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "results")

    private val customerListAdapter: JsonAdapter<MutableList<ValidateCardId>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            ValidateCardId::class.java), emptySet(), "customerList")

    override fun fromJson(reader: JsonReader): ValidateUplineResponse {
        // Each property read clears its bit; properties left set take their default values
        var mask0 = -1
        // These starting values are placeholders: when a key is missing its bit stays set and the
        // constructor uses the declared default instead.
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        var customerList: MutableList<ValidateCardId>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra server
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null for success, results or cust throws a JsonDataException, because
                    // those properties are non-nullable.
                    success = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "results", "results", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    customerList = customerListAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("customerList", "cust", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"status":"ok","cust":[]} leaves mask0 = -1 & ~1 & ~16 = -18, so success,
        // message and results fall back to false, "" and 0.
        @Suppress("UNCHECKED_CAST") val localConstructor:
                Constructor<ValidateUplineResponse> = this.constructorRef ?:
                ValidateUplineResponse::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    MutableList::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask fills the int slot after the five values, and the trailing null fills the
        // DefaultConstructorMarker slot.
        return localConstructor.newInstance(status, success, message, results, customerList, mask0,
            null)
    }

    /**
     * Caches the reflective constructor lookup; volatile makes a stored reference visible to other
     * threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ValidateUplineResponse>? = null

    override fun toJson(writer: JsonWriter, value: ValidateUplineResponse?) {
        // A null value is rejected; callers that need null output must wrap this adapter with
        // nullSafe().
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
        // The list is written under "cust", the same name used when reading.
        writer.name("cust")
        customerListAdapter.toJson(writer, value.customerList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidateUplineResponse)"
}
