package com.wellanix.android.data.commerce

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList

/**
 * Every field has a default, so missing keys read as empty strings. Only rs, br, shp and n accept
 * an explicit JSON null.
 */
@JsonClass(generateAdapter = true)
data class CommerceTransaction(
    @Json(name="nde") val nde: String = "",
    @Json(name="nd") val nd: String = "",
    @Json(name="sc") val salesCode: String = "",
    @Json(name="sd") val sd: String = "",
    @Json(name="sp") val sp: String = "",
    @Json(name="st") val status: String = "",
    @Json(name="byr") val payment: String = "",
    @Json(name="ta") val ta: String = "",
    @Json(name="tvp") val tvp: String = "",
    @Json(name="tvs") val tvs: String = "",
    @Json(name="qty") val qty: String = "",
    @Json(name="cn") val customerName: String = "",
    @Json(name="jb") val jb: String = "",
    @Json(name="dp") val dp: String = "",
    @Json(name="kr") val kr: String ="",
    @Json(name="lkr") val lkr: String ="",
    @Json(name="hkr") val hkr: String ="",
    @Json(name="eta") val eta: String ="",
    @Json(name="rs") val rs: String? = "",
    @Json(name="br") val br: String? = "",
    @Json(name="shp") val shp: String? = "",
    @Json(name="n") val n: String? = "",
    @Json(name="add") val add: String = "",
    @Json(name="cd") val cd: String = ""

    ) {

    /**
     * This is declared in the body, so equals, hashCode, toString and copy ignore it. Transactions
     * with equal fields compare equal whatever their expand state.
     */
    @Json(name="is_expand") var isExpand: Boolean = false

    /**
     * copy() does not carry this list over; the copy starts with a new empty list.
     */
    @Json(name="detail") var itemList: MutableList<CommerceTransactionItem> = ArrayList()

}
