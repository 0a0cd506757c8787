/*
 * Converts JSON objects to RegistrationHistoryResponse and back for Moshi, with the key rows
 * feeding historyList. Reading routes each known key to a delegate adapter and marks the keys that
 * appear in a bit mask. It then builds the result through the class's defaults constructor, which
 * is looked up by reflection once and cached. Writing always emits the same five keys in
 * declaration order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.agent.RegistrationHistory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 *
 * JSON Adapter untuk Response Historry Pendaftaran.
 *
 */
class RegistrationHistoryResponseJsonAdapter (moshi: Moshi ): JsonAdapter<RegistrationHistoryResponse>() {
    /**
     * Index order matters here: selectName yields 0 for status up to 4 for rows, and the when
     * branches in fromJson depend on exactly that numbering.
     */
    private val options = JsonReader.Options.of("status", "success",
        "message", "results", "rows")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "status")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "results")
    /**
     * The last argument labels the property in error messages, and each element is decoded by
     * Moshi's adapter for RegistrationHistory.
     */
    private val listOfRegistrationHistoryAdapter = moshi.adapter<List<RegistrationHistory>>(Types.newParameterizedType(List::class.java, RegistrationHistory::class.java), emptySet(), "historyList")

    @Volatile
    private var constructorRef: Constructor<RegistrationHistoryResponse>? = null


    /**
     * Fungsi Override untuk mencocokkan variabel dengan penamaan sama dengan di
     * JSON.
     *
     * @param reader JsonReader variabel.
     *
     */
    override fun fromJson(reader: JsonReader): RegistrationHistoryResponse {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        var results: Int = 0
        var historyList: List<RegistrationHistory>? = null
        // The mask starts with all five low bits set, and a cleared bit means the key was read.
        // For example, a body holding only rows leaves 0xffffffef, so status and message become
        // "", success becomes false and results becomes 0, as the class declares.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null here clears the bit too, so status ends up null instead of
                    // the declared "".
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // An explicit null list throws an error naming historyList and rows. A missing
                    // rows key keeps bit 4 set, so historyList defaults to an empty list.
                    historyList = listOfRegistrationHistoryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("historyList", "rows", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
        RegistrationHistoryResponse::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask picks which arguments the constructor replaces with defaults, and the final
        // null fills its marker parameter.
        return localConstructor.newInstance(
            status,
            success,
            message,
            results,
            historyList,
            mask0,
            null
        )
    }


    /**
     * Fungsi Override untuk mencocokkan variabel dengan format JSON.
     *
     * @param writer JsonWriter.
     *
     * @param value RegistrationHistoryResponse value.
     *
     */
    override fun toJson(writer: JsonWriter, value: RegistrationHistoryResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("rows")
        listOfRegistrationHistoryAdapter.toJson(writer, value.historyList)
        writer.endObject()
    }


    /**
     * Override fungsi untuk memberikan nilai String.
     *
     * @return nilai String.
     *
     */
    override fun toString(): String = "GeneratedJsonAdapter(RegistrationHistoryResponse)"
}
