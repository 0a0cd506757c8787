/*
 * Models a reply that carries a status, a success flag, a message, a results count and the
 * PurchaseTemp list read from the JSON key "invoice". Each property has a default that applies
 * when its key is absent.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.purchaseorder.PurchaseTemp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseTempListResponse(
    @Json(name = "status")
    val status: String? = "",

    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String? = "",

    @Json(name = "results")
    val results: Int = 0,

    @Json(name = "invoice")
    val tempList: List<PurchaseTemp> = arrayListOf()
)
