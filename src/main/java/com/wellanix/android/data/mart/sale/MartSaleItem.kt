/*
 * Holds one line item of a sale; every field defaults to an empty string or zero, so a JSON object
 * missing any key still yields an instance.
 */
package com.wellanix.android.data.mart.sale

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartSaleItem(
    @Json(name = "pi_ph") val productId : String = "",
    @Json(name = "pn_ph") val productName : String = "",
    @Json(name = "qty_ph") val productQuantity : Long = 0,
    @Json(name = "vp_ph") val productValue : Long = 0,
    @Json(name = "price_ph") val productPrice : Long = 0,
    @Json(name = "disc_ph") val productDiscount : Long = 0)
