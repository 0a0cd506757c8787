/*
 * Holds the reply to a sponsor check: status text, a success flag, a result count and, under the
 * JSON key "cust", a list of ValidateCardId entries. Absent keys take these defaults.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.entry.ValidateCardId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateSponsorResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "cust") val customerList: List<ValidateCardId> = arrayListOf()
)
