/*
 * Converts between JSON objects and BankResponse with Moshi. fromJson reads the five known keys in
 * any order through the field adapters below, records in a bit mask which keys appeared, and then
 * calls the Kotlin defaults constructor so that absent keys take the class's own defaults. toJson
 * goes the other way and writes the same five keys in a fixed order. The JSON key "bank" maps to
 * the bankList property, so the name on the wire and the property name differ for the list.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.Item

import java.lang.reflect.Constructor

/**
 * JSON adapter for [BankResponse].
 */
@Suppress("unused")
class BankResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BankResponse>() {
    /**
     * Each position here is the index that selectName returns, so the order must match the when
     * branches and the mask bits in fromJson; for example, "bank" is index 4 and bit 4.
     */
    private val options: Options =
        Options.of("status", "success", "message", "rows", "bank")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "rows")
    /**
     * Reads and writes the "bank" array; fromJson rejects a JSON null here instead of treating it
     * as an empty list.
     */
    private val listOfItemAdapter: JsonAdapter<MutableList<Item>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Item::class.java
            ), emptySet(), "bankList"
        )

    @Volatile
    private var constructorRef: Constructor<BankResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BankResponse)"

    override fun fromJson(reader: JsonReader): BankResponse? {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        var rows: Int = 0
        var bankList: MutableList<Item>? = null
        // Starts with every bit set, which means "use the default" for all five parameters; each
        // key read clears its own bit, so reading only status and rows leaves 0xfffffff6 and only
        // success, message and bankList fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears more than once, it is read again and the later value replaces the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // gives null rather than the class default.
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Primitive fields cannot hold null, so a JSON null for success, rows or bank
                    // throws a JsonDataException that names both the property and the JSON key.
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    rows = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rows", "rows", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    bankList = listOfItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bankList", "bank", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Missing values are filled in by the defaults constructor, driven by mask0.
        val constructorLocal =
            constructorRef ?: BankResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter, and mask0 tells the constructor which
        // arguments to ignore in favour of defaults.
        return constructorLocal.newInstance(
            status,
            success,
            message,
            rows,
            bankList,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: BankResponse?) {
        // Only non-null values can be written; a caller that needs null output wraps this adapter
        // with nullSafe().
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
        writer.name("rows")
        intAdapter.toJson(writer, value.rows)
        // The list is written under "bank", the same key that fromJson reads, so output from this
        // method can be read back.
        writer.name("bank")
        listOfItemAdapter.toJson(writer, value.bankList)
        writer.endObject()
    }
}
