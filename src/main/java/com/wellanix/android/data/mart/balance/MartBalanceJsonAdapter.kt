/*
 * Reads and writes MartBalance as a JSON object keyed p_ph through th_ph. fromJson starts every
 * local at the default the data class declares, overwrites only keys present, and constructs once
 * after endObject, so a missing key never fails. Strings and non-null longs share one adapter
 * each; outcome alone uses a nullable Long adapter.
 */
package com.wellanix.android.data.mart.balance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MartBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<MartBalance>() {
    /**
     * Positions 0 to 6 must match the when branches in fromJson and the property each branch
     * assigns.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("p_ph", "so_ph", "m_ph", "k_ph", "t_ph", "tpv_ph", "th_ph")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productName")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "income")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "outcome")

    override fun fromJson(reader: JsonReader): MartBalance {
        var productName = ""
        var so = ""
        var income = 0L
        // Starts at 0, not null: null appears only from an explicit JSON null under k_ph.
        var outcome: Long? = 0L
        var total = 0L
        var tpv = 0L
        var totalValue = 0L

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any non-nullable key throws instead of falling back to the
                // default.
                0 -> productName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productName", "p_ph", reader)
                1 -> so = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("so", "so_ph", reader)
                2 -> income = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("income", "m_ph", reader)
                // An explicit JSON null is kept as null rather than the default
                3 -> outcome = nullableLongAdapter.fromJson(reader)
                4 -> total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "t_ph", reader)
                5 -> tpv = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tpv", "tpv_ph", reader)
                6 -> totalValue = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalValue", "th_ph", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"p_ph":"A","m_ph":5,"x":1} gives productName A and income 5, skips x, and
        // leaves so empty and outcome, total, tpv and totalValue at 0.
        return MartBalance(
            productName = productName,
            so = so,
            income = income,
            outcome = outcome,
            total = total,
            tpv = tpv,
            totalValue = totalValue
        )
    }

    override fun toJson(writer: JsonWriter, value: MartBalance?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p_ph")
        stringAdapter.toJson(writer, value.productName)
        writer.name("so_ph")
        stringAdapter.toJson(writer, value.so)
        writer.name("m_ph")
        longAdapter.toJson(writer, value.income)
        writer.name("k_ph")
        // A null outcome goes out as a JSON null, which Moshi's writer drops along with its key
        // unless serializeNulls is on; read back, the absent k_ph then becomes 0.
        nullableLongAdapter.toJson(writer, value.outcome)
        writer.name("t_ph")
        longAdapter.toJson(writer, value.total)
        writer.name("tpv_ph")
        longAdapter.toJson(writer, value.tpv)
        writer.name("th_ph")
        longAdapter.toJson(writer, value.totalValue)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MartBalance)"
}
