/*
 * Holds a product reply. The JSON key "results" (plural) feeds result and "product" feeds
 * productList. Every field has a default, so omitted keys take these values, and isSuccess mirrors
 * success.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Product
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val result: Int = 0,
    @Json(name = "product") val productList: List<Product> = ArrayList()
) {
    // The app's code reads these properties under these names too.
    val isSuccess get() = success
}
