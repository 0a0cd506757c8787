/*
 * Reads and writes MartPosResult as a JSON object holding three arrays, handing each array to its
 * own list adapter obtained from Moshi. fromJson rejects an explicit null for any of the three
 * keys and marks present keys in a bit mask. It then creates the result through the cached
 * reflective defaults constructor, so missing keys become empty lists. toJson writes all three
 * arrays in the order header, items, payment.
 */
package com.wellanix.android.data.mart.pos

import app.data.net.LiveDataUtils
import com.wellanix.android.data.transaction.TransactionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartPosResultJsonAdapter(moshi: Moshi) : JsonAdapter<MartPosResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("header", "items", "payment")

    /**
     * Each list adapter is requested from Moshi once, when this adapter is constructed, so Moshi
     * must be able to supply adapters for PosHeader, TransactionItem and PosPayment at that point.
     */
    private val headerListAdapter: JsonAdapter<List<PosHeader>> =
        moshi.adapter(
            LiveDataUtils.newParameterizedType(List::class.java, PosHeader::class.java),
            emptySet(),
            "headerList"
        )

    private val itemListAdapter: JsonAdapter<List<TransactionItem>> =
        moshi.adapter(
            LiveDataUtils.newParameterizedType(List::class.java, TransactionItem::class.java),
            emptySet(),
            "itemList"
        )

    private val paymentListAdapter: JsonAdapter<List<PosPayment>> =
        moshi.adapter(
            LiveDataUtils.newParameterizedType(List::class.java, PosPayment::class.java),
            emptySet(),
            "paymentList"
        )

    @Volatile
    private var constructorRef: Constructor<MartPosResult>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(MartPosResult)"

    override fun fromJson(reader: JsonReader): MartPosResult {
        reader.beginObject()
        // Each cleared bit marks a parameter read from JSON; the rest take their defaults.
        var mask = -1
        var headerListMut: List<PosHeader>? = null
        var itemListMut: List<TransactionItem>? = null
        var paymentListMut: List<PosPayment>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised keys are skipped together with their whole value, so extra
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for "header" throws instead of falling back to the empty
                    // default, because the bit is only cleared after a non-null list is read.
                    headerListMut = this.headerListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("headerList", "header", reader)
                    mask = mask and 4294967294.toInt()
                }
                1 -> {
                    itemListMut = this.itemListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("itemList", "items", reader)
                    mask = mask and 4294967293.toInt()
                }
                2 -> {
                    paymentListMut = this.paymentListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("paymentList", "payment", reader)
                    mask = mask and 4294967291.toInt()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor with three List parameters plus the mask and marker. With mask
        // -1 and all locals null, each list is set to a new empty ArrayList.
        return (this.constructorRef ?: MartPosResult::class.java.getDeclaredConstructor(List::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
            it }).newInstance(headerListMut, itemListMut, paymentListMut, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: MartPosResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        this.headerListAdapter.toJson(writer, value.headerList)
        writer.name("items")
        this.itemListAdapter.toJson(writer, value.itemList)
        writer.name("payment")
        this.paymentListAdapter.toJson(writer, value.paymentList)
        writer.endObject()
    }
}
