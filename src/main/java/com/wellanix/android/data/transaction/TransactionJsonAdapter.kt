/*
 * Converts between JSON objects and Transaction values with Moshi, mapping each wire key, such as
 * AlamatPB or ordersc, to one constructor parameter. fromJson reads the object once. It matches
 * each key through options, keeps the value in a local and clears that key's bit in bitMask. It
 * then calls Transaction's Kotlin default-arguments constructor, which is looked up by reflection
 * once and cached in constructorRef, so absent keys fall back to declared defaults. toJson writes
 * all 25 keys in options order through the same delegate adapters, which are built once from the
 * given Moshi.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [Transaction].
 */
class TransactionJsonAdapter(moshi: Moshi) : JsonAdapter<Transaction>() {
    /**
     * The position of each name here is the index that selectName returns. The when branches in
     * fromJson, and the bit each one clears, depend on this order, so inserting or moving a name
     * shifts every later branch. Keys are matched exactly, case included, and unlisted names give
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "AlamatPB", "AlamatPJ", "CByrBank", "CByrCash", "CaraByr", "cashier", "Fax", "fullurl",
        "IDInvoice", "IDPembeli", "IDPenjual", "NamaAgen", "NamaPembeli", "notes", "TNM",
        "Tanggal", "telpPB", "TelponPB", "TelponPJ", "total_valuesales", "trade_arrange",
        "trade_criteria", "ordersc", "rekapordersc", "voucher"
    )

    /**
     * One String adapter serves all 22 string keys; the field name only labels it. A JSON null
     * that it returns as null is turned into an error for these keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "customerAddress")
    private val transactionItemsAdapter: JsonAdapter<List<TransactionItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, TransactionItem::class.java), emptySet(), "transactionItems")
    private val transactionSummaryAdapter: JsonAdapter<List<TransactionSummary>> = moshi.adapter(Types.newParameterizedType(List::class.java, TransactionSummary::class.java), emptySet(), "transactionSummary")
    /**
     * Unlike the other delegates, its null result is kept, so "voucher": null is accepted.
     */
    private val voucherAdapter: JsonAdapter<Voucher?> = moshi.adapter(Voucher::class.java, emptySet(), "voucher")

    @Volatile
    private var constructorRef: Constructor<Transaction>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Transaction)"

    override fun fromJson(reader: JsonReader): Transaction {
        reader.beginObject()

        // Each key gets a nullable local, so an absent key stays null with its bit still set. The
        // non-null checks happen as each key is read, not after the loop.
        var customerAddress: String? = null
        var userAddress: String? = null
        var cByrBank: String? = null
        var cByrCash: String? = null
        var paymentMethod: String? = null
        var cashier: String? = null
        var fax: String? = null
        var fullurl: String? = null
        var iDInvoice: String? = null
        var iDPembeli: String? = null
        var iDPenjual: String? = null
        var namaAgen: String? = null
        var namaPembeli: String? = null
        var notes: String? = null
        var tNM: String? = null
        var tanggal: String? = null
        var telpPB: String? = null
        var telponPB: String? = null
        var telponPJ: String? = null
        var totalValuesales: String? = null
        var tradeArrange: String? = null
        var tradeCriteria: String? = null
        var transactionItems: List<TransactionItem>? = null
        var transactionSummary: List<TransactionSummary>? = null
        var voucher: Voucher? = null
        // -1 has all 32 bits set. Bit n stands for constructor parameter n and stays 1 while key n
        // is unread, and a 1 bit asks the constructor for that parameter's default. Example: an
        // object holding only IDInvoice (index 8) clears bit 8, giving 0xFFFFFEFF, so the other 24
        // parameters are defaulted. The 25 keys use bits 0 to 24.
        var bitMask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, both name and value (nested objects and arrays
                    // included), and leave bitMask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Util.unexpectedNull builds a JsonDataException naming both the property and
                    // the JSON key, so a null AlamatPB aborts the whole read. A repeated key
                    // overwrites the earlier value.
                    customerAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerAddress", "AlamatPB", reader)
                    // Each branch n ANDs with a mask whose only zero is bit n, so a duplicate key
                    // clears the same bit again and changes nothing.
                    bitMask = bitMask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    userAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAddress", "AlamatPJ", reader)
                    bitMask = bitMask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    cByrBank = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cByrBank", "CByrBank", reader)
                    bitMask = bitMask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    cByrCash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cByrCash", "CByrCash", reader)
                    bitMask = bitMask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    paymentMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "CaraByr", reader)
                    bitMask = bitMask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    cashier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cashier", "cashier", reader)
                    bitMask = bitMask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    fax = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fax", "Fax", reader)
                    bitMask = bitMask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    fullurl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullurl", "fullurl", reader)
                    bitMask = bitMask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    iDInvoice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iDInvoice", "IDInvoice", reader)
                    bitMask = bitMask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    iDPembeli = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iDPembeli", "IDPembeli", reader)
                    bitMask = bitMask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    iDPenjual = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iDPenjual", "IDPenjual", reader)
                    bitMask = bitMask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    namaAgen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namaAgen", "NamaAgen", reader)
                    bitMask = bitMask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    namaPembeli = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namaPembeli", "NamaPembeli", reader)
                    bitMask = bitMask and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes", reader)
                    bitMask = bitMask and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    tNM = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tNM", "TNM", reader)
                    bitMask = bitMask and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    tanggal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tanggal", "Tanggal", reader)
                    bitMask = bitMask and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    telpPB = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telpPB", "telpPB", reader)
                    bitMask = bitMask and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    telponPB = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telponPB", "TelponPB", reader)
                    bitMask = bitMask and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    telponPJ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telponPJ", "TelponPJ", reader)
                    bitMask = bitMask and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    totalValuesales = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalValuesales", "total_valuesales", reader)
                    bitMask = bitMask and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    tradeArrange = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tradeArrange", "trade_arrange", reader)
                    bitMask = bitMask and 0xFFEFFFFF.toInt()
                }
                21 -> {
                    tradeCriteria = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tradeCriteria", "trade_criteria", reader)
                    bitMask = bitMask and 0xFFDFFFFF.toInt()
                }
                22 -> {
                    // A null array throws like the string keys, but an empty array is kept as an
                    // empty list.
                    transactionItems = transactionItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionItems", "ordersc", reader)
                    bitMask = bitMask and 0xFFBFFFFF.toInt()
                }
                23 -> {
                    transactionSummary = transactionSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionSummary", "rekapordersc", reader)
                    bitMask = bitMask and 0xFF7FFFFF.toInt()
                }
                24 -> {
                    // No null check here. An explicit null clears bit 24, so the constructor gets
                    // null rather than the default, while a missing voucher key leaves the bit
                    // set.
                    voucher = voucherAdapter.fromJson(reader)
                    bitMask = bitMask and 0xFEFFFFFF.toInt()
                }
            }
        }
        reader.endObject()

        // The parameter types are the 25 field types in options order, then the Int mask and the
        // marker type Kotlin adds to a constructor with default arguments. These two trailing
        // types select that synthetic constructor. The list must match Transaction's parameters
        // exactly, or the lookup throws NoSuchMethodException.
        val localConstructor: Constructor<Transaction> = constructorRef ?: Transaction::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, List::class.java, List::class.java,
            Voucher::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Arguments follow the lookup's order, and the trailing null fills the marker slot. A
        // local left null for an absent key is ignored because its bit is still set. newInstance
        // wraps any exception the constructor throws in InvocationTargetException.
        return localConstructor.newInstance(
            customerAddress, userAddress, cByrBank, cByrCash,
            paymentMethod, cashier, fax, fullurl,
            iDInvoice, iDPembeli, iDPenjual, namaAgen,
            namaPembeli, notes, tNM, tanggal,
            telpPB, telponPB, telponPJ, totalValuesales,
            tradeArrange, tradeCriteria, transactionItems, transactionSummary,
            voucher, bitMask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: Transaction?) {
        // This adapter rejects null itself, so a null Transaction can only be written through
        // nullSafe().
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written in options order, whatever was present when the value was read.
        // Whether a null voucher shows up depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("AlamatPB")
        stringAdapter.toJson(writer, value.customerAddress)
        writer.name("AlamatPJ")
        stringAdapter.toJson(writer, value.userAddress)
        writer.name("CByrBank")
        stringAdapter.toJson(writer, value.cByrBank)
        writer.name("CByrCash")
        stringAdapter.toJson(writer, value.cByrCash)
        writer.name("CaraByr")
        stringAdapter.toJson(writer, value.paymentMethod)
        writer.name("cashier")
        stringAdapter.toJson(writer, value.cashier)
        writer.name("Fax")
        stringAdapter.toJson(writer, value.fax)
        writer.name("fullurl")
        stringAdapter.toJson(writer, value.fullurl)
        writer.name("IDInvoice")
        stringAdapter.toJson(writer, value.iDInvoice)
        writer.name("IDPembeli")
        stringAdapter.toJson(writer, value.iDPembeli)
        writer.name("IDPenjual")
        stringAdapter.toJson(writer, value.iDPenjual)
        writer.name("NamaAgen")
        stringAdapter.toJson(writer, value.namaAgen)
        writer.name("NamaPembeli")
        stringAdapter.toJson(writer, value.namaPembeli)
        writer.name("notes")
        stringAdapter.toJson(writer, value.notes)
        writer.name("TNM")
        stringAdapter.toJson(writer, value.tNM)
        writer.name("Tanggal")
        stringAdapter.toJson(writer, value.tanggal)
        writer.name("telpPB")
        stringAdapter.toJson(writer, value.telpPB)
        writer.name("TelponPB")
        stringAdapter.toJson(writer, value.telponPB)
        writer.name("TelponPJ")
        stringAdapter.toJson(writer, value.telponPJ)
        writer.name("total_valuesales")
        stringAdapter.toJson(writer, value.totalValuesales)
        writer.name("trade_arrange")
        stringAdapter.toJson(writer, value.tradeArrange)
        writer.name("trade_criteria")
        stringAdapter.toJson(writer, value.tradeCriteria)
        writer.name("ordersc")
        // Each element is written by the TransactionItem adapter that Moshi resolved when this
        // adapter was built.
        transactionItemsAdapter.toJson(writer, value.transactionItems)
        writer.name("rekapordersc")
        transactionSummaryAdapter.toJson(writer, value.transactionSummary)
        writer.name("voucher")
        voucherAdapter.toJson(writer, value.voucher)
        writer.endObject()
    }
}
