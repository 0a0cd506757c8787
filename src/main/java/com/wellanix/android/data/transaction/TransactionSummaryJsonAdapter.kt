/*
 * Reads and writes TransactionSummary objects for the keys bilitem, employee_id, kdharga,
 * total_valuepoint and total_valuesales. fromJson keeps each value it reads in a local and clears
 * that key's bit in bitMask. It then builds the object through the default-arguments constructor
 * cached in constructorRef, so any missing key takes its empty-string default. A null value throws
 * for every key except kdharga. toJson writes all five keys in the order of options.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [TransactionSummary].
 */
class TransactionSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionSummary>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bilitem", "employee_id", "kdharga", "total_valuepoint", "total_valuesales"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "totalItems")
    /**
     * A second String adapter, typed nullable because currency is String?. Its null result is kept
     * rather than rejected.
     */
    private val currencyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "currency")

    @Volatile
    private var constructorRef: Constructor<TransactionSummary>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TransactionSummary)"

    override fun fromJson(reader: JsonReader): TransactionSummary {
        reader.beginObject()

        var totalItems: String? = null
        var employeeId: String? = null
        var currency: String? = null
        var totalValuePoint: String? = null
        var totalValueSales: String? = null
        // Bits 0 to 4 track the five keys. Example: {"bilitem":"3","kdharga":null} clears bits 0
        // and 2, leaving 0xFFFFFFFA. So employeeId, totalValuePoint and totalValueSales become "",
        // while currency is null rather than its "" default.
        var bitMask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    totalItems = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalItems", "bilitem", reader)
                    bitMask = bitMask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    employeeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employeeId", "employee_id", reader)
                    bitMask = bitMask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    currency = currencyAdapter.fromJson(reader)
                    bitMask = bitMask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    totalValuePoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalValuePoint", "total_valuepoint", reader)
                    bitMask = bitMask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    totalValueSales = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalValueSales", "total_valuesales", reader)
                    bitMask = bitMask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()

        // Five String types, then the mask Int and the default-constructor marker, matching
        // TransactionSummary's parameters in order.
        val localConstructor: Constructor<TransactionSummary> = constructorRef ?: TransactionSummary::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The marker argument is null. A null currency can be a real value here, while the other
        // locals are null only for keys whose bit is still set.
        return localConstructor.newInstance(
            totalItems, employeeId, currency, totalValuePoint, totalValueSales, bitMask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: TransactionSummary?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bilitem")
        stringAdapter.toJson(writer, value.totalItems)
        writer.name("employee_id")
        stringAdapter.toJson(writer, value.employeeId)
        writer.name("kdharga")
        currencyAdapter.toJson(writer, value.currency)
        writer.name("total_valuepoint")
        stringAdapter.toJson(writer, value.totalValuePoint)
        writer.name("total_valuesales")
        stringAdapter.toJson(writer, value.totalValueSales)
        writer.endObject()
    }
}
