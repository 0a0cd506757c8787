/*
 * Holds a customer-history reply: status text, a success flag, a message, a result count and the
 * customer entries read from the JSON key rows, each defaulting when its key is missing.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.entry.HistoryCustomer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryCustomerResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "rows") val customerList: List<HistoryCustomer> = mutableListOf()
)
