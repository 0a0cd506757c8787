/*
 * Carries the status, success flag, message, results count and invoiceproduk items of a response,
 * decoded by PurchaseTempDetailResponseJsonAdapter. Each missing key leaves its property at the
 * default shown.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.purchaseorder.PurchaseTempItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseTempDetailResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "invoiceproduk")
    val itemList: List<PurchaseTempItem> = arrayListOf()
)
