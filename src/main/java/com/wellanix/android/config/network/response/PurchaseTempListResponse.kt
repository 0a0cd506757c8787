/*
 * Models a response body with PurchaseTemp entries under the JSON key "invoice"; the defaults make
 * absent keys decode to "", false, 0 or an empty list.
 */
package com.wellanix.android.config.network.response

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
    val tempList: List<PurchaseTemp> = mutableListOf()
)
