/*
 * Models a purchase detail reply: a status, a success flag, a message, a results count and the
 * PurchaseItem list taken from the JSON key "belid". Each property falls back to a default when
 * its key is absent.
 */
package com.wellanix.android.config.network.response.purchase

import com.wellanix.android.data.purchase.PurchaseItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailPurchaseResponse(
    @Json(name = "status")
    val status: String? = "",

    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String? = "",

    @Json(name = "results")
    val results: Int = 0,

    @Json(name = "belid")
    val purchaseDetail: List<PurchaseItem> = arrayListOf()
)
