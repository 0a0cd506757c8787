/*
 * Holds a product reply, reading the results key into result and the product array into
 * productList, with a default for each property missing from the JSON.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.transaction.Product

@JsonClass(generateAdapter = true)
data class ProductResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val result: Int = 0,
    @Json(name = "product") val productList: List<Product> = mutableListOf()
)
