/*
 * Holds a product-stock reply: status, a success flag, a message, an integer result and the list
 * under the productprice key, each with a default used when its key is absent.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.ProductStock
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductStockResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val result: Int = 0,
    @Json(name = "productprice")
    val productStockList: List<ProductStock> = arrayListOf()
)
