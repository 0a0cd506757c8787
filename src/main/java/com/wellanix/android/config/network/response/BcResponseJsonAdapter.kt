/*
 * Turns JSON objects into BcResponse and BcResponse back into JSON through Moshi. While reading,
 * each known key is decoded by its field adapter and clears a bit in a mask, and other keys are
 * skipped. The mask then goes to the Kotlin defaults constructor, so keys that were absent get the
 * values declared on BcResponse: an empty string for status and message, 0 for results and a new
 * empty list for list. Writing emits the same five keys in a fixed order, with the ValidateCardId
 * list under "rows".
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.entry.ValidateCardId

import java.lang.reflect.Constructor

/**
 * JSON adapter for [BcResponse].
 */
@Suppress("unused")
class BcResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BcResponse>() {
    /**
     * The when branches in fromJson and the bits they clear in mask0 depend on this order:
     * "status" is index and bit 0, and "rows" is index and bit 4.
     */
    private val options: Options =
            Options.of("status", "success", "message", "results", "rows")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "results")
    /**
     * Decodes the "rows" array into the list property; a JSON null for it is turned into an error
     * in fromJson.
     */
    private val listOfValidateCardIdAdapter: JsonAdapter<MutableList<ValidateCardId>> =
            moshi.adapter(
                    Types.newParameterizedType(
                            MutableList::class.java,
                            ValidateCardId::class.java
                    ), emptySet(), "list"
            )

    @Volatile
    private var constructorRef: Constructor<BcResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BcResponse)"

    override fun fromJson(reader: JsonReader): BcResponse? {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        var results: Int = 0
        var list: MutableList<ValidateCardId>? = null
        // -1 sets every bit, so every parameter starts out as "use the default"; input that holds
        // only "success" clears bit 1 to give 0xfffffffd, so status and message become "", results
        // becomes 0 and list becomes an empty list.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a key that appears twice is decoded twice, so its last
            // value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still counts as present and clears the bit, so the property ends
                    // up null instead of "".
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // success, results and rows cannot be null, so a JSON null for any of them
                    // throws a JsonDataException that names the Kotlin property and its JSON key.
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
                    list = listOfValidateCardIdAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "rows", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Missing values are filled in by the defaults constructor, driven by mask0.
        val constructorLocal =
                constructorRef ?: BcResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // mask0 tells the defaults constructor which arguments to discard for defaults, and the
        // final null fills its marker parameter.
        return constructorLocal.newInstance(
                status,
                success,
                message,
                results,
                list,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: BcResponse?) {
        // Null input is rejected here; the adapter must be wrapped with nullSafe() to write null.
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
        // The list goes under "rows", matching the key that fromJson reads, so serialized output
        // can be read back by this adapter.
        writer.name("rows")
        listOfValidateCardIdAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
