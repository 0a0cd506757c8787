/*
 * Converts TransactionItem to and from a JSON object with Moshi. fromJson matches each key against
 * options by index and reads string values through the shared stringAdapter. It records in a bit
 * mask which of the nine fields were present, then calls TransactionItem's defaults constructor
 * with that mask, so absent fields take their declared defaults. The constructor is looked up by
 * reflection once and kept in constructorRef for later calls. toJson writes all nine fields in the
 * same key order that options uses.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransactionItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransactionItem>() {
    /**
     * Index order here must match the when branches in fromJson. selectName returns 0 for id
     * through 8 for value_point, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "order_number",
        "product_code",
        "product_id",
        "product_name",
        "quantity",
        "sales_date",
        "unit_price",
        "value_point",
    )

    /**
     * One String adapter serves all nine fields. It yields null for a JSON null, which fromJson
     * turns into an error rather than a default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    // Cached synthetic defaults constructor of TransactionItem
    @Volatile
    private var constructorRef: Constructor<TransactionItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TransactionItem)"

    /**
     * An explicit JSON null for any known key throws the JsonDataException built by
     * Util.unexpectedNull, while a missing key simply leaves its mask bit set.
     */
    override fun fromJson(reader: JsonReader): TransactionItem? {
        var id: String? = null
        var orderNumber: String? = null
        var productCode: String? = null
        var productId: String? = null
        var productName: String? = null
        var quantity: String? = null
        var salesDate: String? = null
        var unitPrice: String? = null
        var valuePoint: String? = null
        // Each cleared bit marks a field read from JSON; set bits fall back to the defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clearing bit 0 marks id as supplied, and each later branch clears the next
                    // bit, up to bit 8 for value_point. With only id and quantity present, mask0
                    // goes from -1 to 0xfffffffe and then to 0xffffffde.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    orderNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderNumber", "order_number", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    productCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productCode", "product_code", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    productId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId", "product_id", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    productName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productName", "product_name", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    quantity = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    salesDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("salesDate", "sales_date", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    unitPrice = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unitPrice", "unit_price", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    valuePoint = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("valuePoint", "value_point", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // object do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned after this object
        // for any enclosing array or object.
        reader.endObject()
        // The lookup asks for nine String parameters, then an int mask and the marker type. If two
        // threads miss the cache at once, each looks the constructor up and the last write wins.
        // @Volatile makes the stored reference visible across threads.
        val localConstructor: Constructor<TransactionItem> = this.constructorRef
            ?: TransactionItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Locals still null here are passed only where their mask bit is still set, because each
        // field is assigned only in the branch that clears its bit. The constructor replaces those
        // with defaults. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            orderNumber,
            productCode,
            productId,
            productName,
            quantity,
            salesDate,
            unitPrice,
            valuePoint,
            mask0,
            null,
        )
    }

    /**
     * Writes every field, including empty-string defaults, so the output always carries all nine
     * keys in options order.
     */
    override fun toJson(writer: JsonWriter, value: TransactionItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        val item = value
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, item.itemId)
        writer.name("order_number")
        stringAdapter.toJson(writer, item.orderNumber)
        writer.name("product_code")
        stringAdapter.toJson(writer, item.productCode)
        writer.name("product_id")
        stringAdapter.toJson(writer, item.productId)
        writer.name("product_name")
        stringAdapter.toJson(writer, item.productName)
        writer.name("quantity")
        stringAdapter.toJson(writer, item.quantity)
        writer.name("sales_date")
        stringAdapter.toJson(writer, item.salesDate)
        writer.name("unit_price")
        stringAdapter.toJson(writer, item.unitPrice)
        writer.name("value_point")
        stringAdapter.toJson(writer, item.valuePoint)
        writer.endObject()
    }
}
