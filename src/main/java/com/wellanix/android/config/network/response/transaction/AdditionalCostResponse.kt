/*
 * Holds a reply that carries a list of AdditionalCost entries under the JSON key biaya. Every
 * property has a default, so absent keys give empty strings, false, 0 or an empty list.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.AdditionalCost
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalCostResponse(
        @Json(name = "status") val status: String? = "",
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "message") val message: String? = "",
        @Json(name = "result") val result: Int = 0,
        @Json(name = "biaya") val additionalCostList: List<AdditionalCost> = arrayListOf()
)
