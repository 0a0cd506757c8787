/*
 * Converts Sale to and from JSON, including its nested SaleItem list, using the same scheme as
 * SaleItemJsonAdapter. fromJson walks the object once, stores each recognised key in a local and
 * clears that key's bit in mask0. It then builds the Sale through the default-argument
 * constructor, so absent keys keep the defaults declared in Sale. The line items go to a
 * List<SaleItem> adapter resolved from Moshi, which reads each element. toJson writes all twelve
 * keys in declaration order.
 */
package com.wellanix.android.data.sale

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER generated to override the constructor and set default values
 */
class SaleJsonAdapter( moshi : Moshi ) : JsonAdapter<Sale>() {

    /**
     * The index of each key in this list is both the selectName result and the bit cleared in
     * mask0, and it matches the order of Sale's constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nd", "sd", "tvp", "tvs", "qty", "potongan", "sebelum_potongan", "sc", "cn", "jb", "is_expand", "detail")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "invoiceNumber")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "totalVP")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "qty")
    /**
     * This has the same String type as stringAdapter, but its results are stored without a null
     * check, which lets discount and category hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "discount")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isExpand")
    /**
     * It is built from a parameterized List<SaleItem> type, so each element is converted by the
     * adapter Moshi resolves for SaleItem.
     */
    private val itemListAdapter: JsonAdapter<List<SaleItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, SaleItem::class.java), emptySet(), "itemList")

    @Volatile
    private var constructorRef: Constructor<Sale>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Sale)"


    override fun fromJson(reader: JsonReader): Sale {
        // The primitive locals need a value before the loop; when their key is absent, the bit
        // stays set and the constructor replaces this placeholder with the default from Sale.
        var totalVP = 0.0
        var qty = 0L
        var isExpand = false
        var grandTotal = 0.0
        var total = 0.0
        reader.beginObject()

        // Bits 0 to 11 track the twelve keys, and -1 starts with every parameter marked as
        // defaulted.
        var mask0 = -1
        var invoiceNumber: String? = null
        var saleDate: String? = null
        var discount: String? = null
        var customerId: String? = null
        var customerName: String? = null
        var category: String? = null
        var itemList: List<SaleItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable property throws, naming the property and its
                    // key, rather than using the default.
                    invoiceNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invoiceNumber", "nd", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    saleDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("saleDate", "sd", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    totalVP = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalVP", "tvp", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    grandTotal = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("grandTotal", "tvs", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    qty = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("qty", "qty", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // An explicit JSON null still clears bit 5, so discount becomes null instead
                    // of the "" default.
                    discount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    total = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "sebelum_potongan", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    customerId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customerId", "sc", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    customerName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customerName", "cn", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // Likewise, an explicit null here clears bit 9 and leaves category null.
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    isExpand = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isExpand", "is_expand", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    itemList = itemListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("itemList", "detail", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()

        // MANUALLY INITIALIZE THE DEFAULT VALUES
        val localConstructor: Constructor<Sale> = this.constructorRef ?: Sale::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Double::class.javaPrimitiveType!!, Double::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, String::class.java,
            Double::class.javaPrimitiveType!!, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType!!,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The argument order must match the parameter types listed above. For
        // {"nd":"A1","tvp":5.0,"detail":[]}, mask0 ends as 0xfffff7fa, so bits 0, 2 and 11 are
        // clear and the other nine properties take Sale's defaults.
        return localConstructor.newInstance(invoiceNumber, saleDate, totalVP, grandTotal, qty, discount, total, customerId, customerName, category, isExpand,
            itemList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Sale?) {
        if (value == null) {
            // Null is rejected here; wrap the adapter with nullSafe() to write a nullable Sale.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("nd")
        stringAdapter.toJson(writer, value.invoiceNumber)

        writer.name("sd")
        stringAdapter.toJson(writer, value.saleDate)

        writer.name("tvp")
        doubleAdapter.toJson(writer, value.totalVP)

        writer.name("tvs")
        doubleAdapter.toJson(writer, value.grandTotal)

        writer.name("qty")
        longAdapter.toJson(writer, value.qty)

        writer.name("potongan")
        nullableStringAdapter.toJson(writer, value.discount)

        writer.name("sebelum_potongan")
        doubleAdapter.toJson(writer, value.total)

        writer.name("sc")
        stringAdapter.toJson(writer, value.customerId)

        writer.name("cn")
        stringAdapter.toJson(writer, value.customerName)

        writer.name("jb")
        nullableStringAdapter.toJson(writer, value.category)

        writer.name("is_expand")
        booleanAdapter.toJson(writer, value.isExpand)

        writer.name("detail")
        // itemList is written as a JSON array under "detail", with each element passed through the
        // SaleItem adapter.
        itemListAdapter.toJson(writer, value.itemList)

        writer.endObject()
    }
}
