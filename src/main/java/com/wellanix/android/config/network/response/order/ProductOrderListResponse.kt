/*
 * Carries a response whose rows array is decoded into productList by
 * ProductOrderListResponseJsonAdapter, with each property falling back to the default shown when
 * its key is missing.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.purchaseorder.OrderProduct
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductOrderListResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "rows")
    val productList: List<OrderProduct> = arrayListOf()
)
