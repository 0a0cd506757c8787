/*
 * Moshi-mapped invoice line keyed by short JSON names, carrying product id and name, value, price,
 * a fee and a quantity, all defaulting to empty or zero.
 */
package com.wellanix.android.config.network.response.martpos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartInvoiceProduct(
    @Json(name = "pid") var productId: String = "",
    @Json(name = "pn") var productName: String = "",
    @Json(name = "pv") var productValue: Long = 0,
    @Json(name = "am") var productPrice: Long = 0,
    @Json(name = "fh") var feeHalalMart: Long = 0,
    @Json(name = "qt") var quantity: Int = 0
)
