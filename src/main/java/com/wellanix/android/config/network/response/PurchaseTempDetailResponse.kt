/*
 * Describes a response body whose item list comes under the JSON key "invoiceproduk"; every
 * property has a default, so keys missing from the JSON decode to these values.
 */
package com.wellanix.android.config.network.response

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
    val itemList: List<PurchaseTempItem> = mutableListOf()
)
