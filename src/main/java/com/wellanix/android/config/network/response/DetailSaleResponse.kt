/*
 * Moshi model for a sale-detail reply, where the JSON key "juald" maps to saleDetail and every
 * property takes its declared default when its key is absent.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.sale.SaleItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailSaleResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "juald")
    val saleDetail: List<SaleItem> = ArrayList()
)
