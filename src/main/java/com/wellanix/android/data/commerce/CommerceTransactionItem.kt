/*
 * Holds one line item of a transaction: codes, quantity and prices are strings, while totalPrice
 * is a Long that defaults to 0.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommerceTransactionItem(

    @Json(name="pc") val productCode: String = "",
    @Json(name="pn") val productName: String = "",
    @Json(name="qty") val quantity: String = "",
    @Json(name="up") val unitPrice: String = "",
    @Json(name="vp") val valueProduct: String = "",
    @Json(name="tt") val totalPrice: Long = 0
){

}
