/*
 * Carries a mart balance reply, with the balance rows arriving under the JSON key "rows".
 */
package com.wellanix.android.config.network.response.martbalance

import com.wellanix.android.data.mart.balance.MartBalance
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing keys take these defaults, so an absent "rows" gives an empty list.
 */
@JsonClass(generateAdapter = true)
data class MartBalanceResponse(
        @Json(name = "status") val status: String? = "",
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "message") val message: String? = "",
        @Json(name = "results") val results: Int = 0,
        @Json(name = "rows") val balance: MutableList<MartBalance> = mutableListOf()
)
