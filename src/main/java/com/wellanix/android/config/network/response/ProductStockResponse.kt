/*
 * Holds a parsed stock response whose every property has a default, so absent keys keep "", false,
 * 0 or an empty list. The list arrives under the key productprice.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.transaction.ProductStock
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductStockResponse(
    @Json(name="status")
    val status: String? = "",
    @Json(name="success")
    val success: Boolean = false,
    @Json(name="message")
    val message: String? = "",
    @Json(name = "results")
    val result: Int = 0,
    @Json(name = "productprice")
    val productStockList: List<ProductStock> = ArrayList()
)
