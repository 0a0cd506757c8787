/*
 * Converts MartCustomer to and from a JSON object with four string keys. fromJson matches each
 * name against a fixed option list and records in a bit mask which fields appeared. It then builds
 * the object through a cached reflective constructor that fills absent fields with their defaults.
 */
package com.wellanix.android.data.mart.pos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartCustomerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MartCustomer>() {
    /**
     * Order matters: selectName returns a name's index in this list, and the when branches below
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customerid",
            "customername", "degreestatus", "tradestatus")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "customerId")

    /**
     * The reflective constructor lookup is cached, and volatile makes a value stored by one thread
     * visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<MartCustomer>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MartCustomer)"

    override fun fromJson(reader: JsonReader): MartCustomer {
        var customerId: String? = null
        var customerName: String? = null
        var degreeStatus: String? = null
        var tradeStatus: String? = null
        // A cleared bit marks a parameter that was read; set bits fall back to defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected here rather than falling back to the default value.
                    customerId = nullableStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("customerId", "customerid", reader)
                    // Clears bit 0. For example, if only customername and tradestatus arrive, bits
                    // 1 and 3 end up cleared, so customerId and degreeStatus take their defaults.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    customerName = nullableStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("customerName", "customername", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    degreeStatus = nullableStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("degreeStatus", "degreestatus", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    tradeStatus = nullableStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tradeStatus", "tradestatus", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Looked up only once. Concurrent first calls may each resolve it, and the last store
        // wins. The trailing Int and marker parameters belong to the constructor that applies
        // defaults.
        val localConstructor: Constructor<MartCustomer> = this.constructorRef ?:
                MartCustomer::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Null fills the marker slot. Where a mask bit is still set, the constructor ignores the
        // null passed for that field and uses its default.
        return localConstructor.newInstance(
                customerId,
                customerName,
                degreeStatus,
                tradeStatus,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MartCustomer?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, even an empty string, so the output always has all four keys in
        // this order.
        writer.beginObject()
        writer.name("customerid")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("customername")
        nullableStringAdapter.toJson(writer, value_.customerName)
        writer.name("degreestatus")
        nullableStringAdapter.toJson(writer, value_.degreeStatus)
        writer.name("tradestatus")
        nullableStringAdapter.toJson(writer, value_.tradeStatus)
        writer.endObject()
    }
}
