/*
 * Converts between JSON objects and BankResponse with Moshi. fromJson reads each known key into a
 * local and clears that key's bit in mask0. It then calls BankResponse's defaults constructor,
 * found once by reflection and kept in constructorRef, so properties whose keys were absent take
 * their declared defaults. toJson writes all five keys in a fixed order through the same per-type
 * adapters, using "bank" for bankList in both directions.
 */
package com.wellanix.android.config.network.response.customer

import app.data.net.LiveDataUtils
import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BankResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BankResponse>() {
    /**
     * selectName returns indexes in this order, so the when branches 0 to 4 must keep the same
     * order.
     */
    private val options = JsonReader.Options.of("status", "success", "message", "rows", "bank")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "status")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "rows")

    /**
     * The list adapter is looked up with the type that LiveDataUtils.newParameterizedType returns
     * for MutableList and Item.
     */
    private val mutableListOfItemAdapter = moshi.adapter<MutableList<Item>>(
        LiveDataUtils.newParameterizedType(MutableList::class.java, Item::class.java), emptySet(),
        "bankList")

    /**
     * Volatile so a constructor cached by one thread is seen by the others; concurrent first calls
     * may each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BankResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BankResponse)"

    override fun fromJson(reader: JsonReader): BankResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var rows: Int? = 0
        var bankList: MutableList<Item>? = null
        // All bits start set, meaning every property uses its default, and each key read clears
        // one bit: status is bit 0 and bank is bit 4. Example: with only status and bank present,
        // -1 and ~1 and ~16 gives -18, so success, message and rows take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    // A JSON null here, or for rows or bank, fails the parse instead of falling
                    // back to the default; a null status or message clears its bit and so stays
                    // null rather than "".
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> {
                    rows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows", "rows",
                        reader)
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }
                4 -> {
                    bankList = mutableListOfItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bankList", "bank", reader)
                    mask0 = mask0 and 0xffffffefL.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The defaults constructor takes the bit mask; set bits fall back to the property defaults.
        val localConstructor: Constructor<BankResponse> = this.constructorRef
            ?: BankResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                MutableList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                status,
                success,
                message,
                rows,
                bankList,
                mask0,
                null
        )
    }

    /**
     * Writes every property even when it equals its default; a null status or message is passed to
     * stringAdapter as null.
     */
    override fun toJson(writer: JsonWriter, value: BankResponse?) {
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
        writer.name("bank")
        mutableListOfItemAdapter.toJson(writer, value.bankList)
        writer.endObject()
    }
}
