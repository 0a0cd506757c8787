/*
 * Holds a product order list reply, reading the rows array into productList and the count into
 * results; defaults cover any property absent from the JSON.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.purchaseorder.OrderProduct

@JsonClass(generateAdapter = true)
data class ProductOrderListResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "rows") val productList: List<OrderProduct> = mutableListOf()
)
