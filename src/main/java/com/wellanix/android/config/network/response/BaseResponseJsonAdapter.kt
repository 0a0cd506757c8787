/*
 * Converts BaseResponse<T> to and from JSON with Moshi. The sub-adapters are built once per
 * adapter instance, and the one for rows follows the single type argument it is given. fromJson
 * reads keys in any order and records which ones were present in a bit mask. It then calls
 * BaseResponse's default-argument constructor through reflection, so fields with missing keys keep
 * their Kotlin defaults. toJson writes the six keys back in a fixed order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.config.network.response.transaction.TransactionError
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class BaseResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BaseResponse<T>>() {
    init {
        // Moshi passes the type arguments of the requested type, so asking for
        // BaseResponse<List<Item>> gives one entry, List<Item>, which becomes T.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }
    @Volatile
    var constructorRef: Constructor<BaseResponse<T>>? = null
    /**
     * The index of each name here is the value selectName returns, so the order must match the
     * branches 0 to 5 in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("status","success","message","results","errors","rows"))
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "results")
    val errorAdapter: JsonAdapter<TransactionError?> = moshi.adapter(TransactionError::class.java, emptySet(), "error")
    val dataAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(BaseResponse)"

    /**
     * Locals start as null, not as the class defaults, because the mask decides which constructor
     * defaults apply.
     */
    override fun fromJson(reader: JsonReader): BaseResponse<T>? {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = null
        var errors: TransactionError? = null
        var rows: T? = null
        // All bits start set. Each key read clears its own bit (bit 0 is status … bit 5 is rows).
        // For JSON holding only success and rows, mask0 ends as 0xffffffdd, so status, message,
        // results and errors get "", "", 0 and TransactionError().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra server
                    // fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so status becomes null rather
                    // than the "" default.
                    status = stringAdapter.fromJson(
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(
                        reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(
                        reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    errors = errorAdapter.fromJson(
                        reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    rows = dataAdapter.fromJson(
                        reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val constructorRef = this.constructorRef ?:
        (BaseResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Integer::class.java, TransactionError::class.java, Object::class.java, Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<BaseResponse<T>>).also{this.constructorRef = it}
        // The trailing null fills the marker parameter that the default-argument constructor
        // takes.
        return constructorRef.newInstance(
            status,
            success,
            message,
            results,
            errors,
            rows,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: BaseResponse<T>?) {
        // Null values are refused; wrapping the adapter with nullSafe() handles them instead.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(
            writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(
            writer, value.success)
        writer.name("message")
        stringAdapter.toJson(
            writer, value.message)
        writer.name("results")
        intAdapter.toJson(
            writer, value.results)
        writer.name("errors")
        errorAdapter.toJson(
            writer, value.error)
        writer.name("rows")
        dataAdapter.toJson(
            writer, value.data)
        writer.endObject()
    }
}
