/*
 * Holds a purchase-list reply, with the JSON key "beli" mapped to purchaseList; any missing key
 * falls back to the declared default.
 */
package com.wellanix.android.config.network.response.purchase

import com.wellanix.android.data.purchase.Purchase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "beli")
    val purchaseList: List<Purchase> = arrayListOf()
)
