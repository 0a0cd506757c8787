/*
 * Holds one transaction record as it is exchanged in JSON, mapping the payload's key names to
 * readable properties. Every string defaults to empty, both lists default to empty, and the
 * voucher defaults to null. A payload missing any key still produces an instance.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Transaction(
    @Json(name = "AlamatPB")
    var customerAddress: String = "",
    @Json(name = "AlamatPJ")
    var userAddress: String = "",
    @Json(name = "CByrBank")
    var cByrBank: String = "",
    @Json(name = "CByrCash")
    var cByrCash: String = "",
    @Json(name = "CaraByr")
    var paymentMethod: String = "",
    @Json(name = "cashier")
    var cashier: String = "",
    @Json(name = "Fax")
    var fax: String = "",
    @Json(name = "fullurl")
    var fullurl: String = "",
    @Json(name = "IDInvoice")
    var iDInvoice: String = "",
    @Json(name = "IDPembeli")
    var iDPembeli: String = "",
    @Json(name = "IDPenjual")
    var iDPenjual: String = "",
    @Json(name = "NamaAgen")
    var namaAgen: String = "",
    @Json(name = "NamaPembeli")
    var namaPembeli: String = "",
    @Json(name = "notes")
    var notes: String = "",
    @Json(name = "TNM")
    var tNM: String = "",
    @Json(name = "Tanggal")
    var tanggal: String = "",
    @Json(name = "telpPB")
    var telpPB: String = "",
    @Json(name = "TelponPB")
    var telponPB: String = "",
    @Json(name = "TelponPJ")
    var telponPJ: String = "",
    @Json(name = "total_valuesales")
    var totalValuesales: String = "",
    @Json(name = "trade_arrange")
    var tradeArrange: String = "",
    @Json(name = "trade_criteria")
    var tradeCriteria: String = "",
    @Json(name = "ordersc")
    var transactionItems: List<TransactionItem> = ArrayList(),
    @Json(name = "rekapordersc")
    var transactionSummary: List<TransactionSummary> = ArrayList(),
    @Json(name = "voucher")
    var voucher: Voucher? = null
)
