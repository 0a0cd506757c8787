/*
 * Holds one entry of a name and six Long amounts; each defaults to "" or 0 when its JSON key is
 * absent, so absent and zero read alike.
 */
package com.wellanix.android.data.mart.purchase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartPurchaseItem(
    @Json(name = "np_ex_ph") var productName: String = "",
    @Json(name = "q_ex_ph") var productQuantity: Long = 0L,
    @Json(name = "h_ex_ph") var productPrice: Long = 0L,
    @Json(name = "pv_ex_ph") var productValue: Long = 0L,
    @Json(name = "fee_ex_ph") var productFee: Long = 0L,
    @Json(name = "disc_ex_ph") var productDiscount: Long = 0L,
    @Json(name = "w_ex_ph") var productW: Long = 0L
)
