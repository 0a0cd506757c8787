/*
 * Carries a purchase detail response; "results" fills results and "belid" fills purchaseDetail,
 * and keys missing from the JSON fall back to the defaults declared here, such as an empty list.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.purchase.PurchaseItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailPurchaseResponse(
    @Json(name = "status") val status : String? = "",
    @Json(name = "success") val success : Boolean = false,
    @Json(name = "message") val message : String? = "",
    @Json(name = "results") val results : Int = 0,
    @Json(name = "belid") val purchaseDetail : List<PurchaseItem> = ArrayList()
)
