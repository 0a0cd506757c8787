/*
 * Holds one sales transaction read from short JSON keys by a Moshi generated adapter. Amounts,
 * dates and credit figures stay as raw strings. The line items come from the "detail" array.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList

/**
 * Every field has a default, so missing keys read as empty strings. Only remarks, branch, shipment and note accept
 * an explicit JSON null.
 */
@JsonClass(generateAdapter = true)
data class CommerceTransaction(
    @Json(name="nde") val transactionNumber: String = "",
    @Json(name="nd") val documentNumber: String = "",
    @Json(name="sc") val salesCode: String = "",
    @Json(name="sd") val saleDate: String = "",
    @Json(name="sp") val sellPrice: String = "",
    @Json(name="st") val status: String = "",
    @Json(name="byr") val payment: String = "",
    @Json(name="ta") val taxAmount: String = "",
    @Json(name="tvp") val paidValue: String = "",
    @Json(name="tvs") val salesValue: String = "",
    @Json(name="qty") val quantity: String = "",
    @Json(name="cn") val customerName: String = "",
    @Json(name="jb") val jobName: String = "",
    @Json(name="dp") val discount: String = "",
    @Json(name="kr") val credit: String ="",
    @Json(name="lkr") val limitCredit: String ="",
    @Json(name="hkr") val highCredit: String ="",
    @Json(name="eta") val estimatedTime: String ="",
    @Json(name="rs") val remarks: String? = "",
    @Json(name="br") val branch: String? = "",
    @Json(name="shp") val shipment: String? = "",
    @Json(name="n") val note: String? = "",
    @Json(name="add") val address: String = "",
    @Json(name="cd") val customerCode: String = ""

    ) {

    /**
     * Declared in the class body rather than the constructor, so it is left out of equals,
     * hashCode, toString and copy, and a copy starts again at false.
     */
    @Json(name="is_expand") var isExpand: Boolean = false

    /**
     * Also a body property outside equals and copy, so copy() gives the new object a fresh empty
     * list instead of sharing this one.
     */
    @Json(name="detail") var itemList: MutableList<CommerceTransactionItem> = ArrayList()

}
