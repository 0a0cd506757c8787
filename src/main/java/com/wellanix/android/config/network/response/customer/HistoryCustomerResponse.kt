/*
 * Models a JSON object with a status, a success flag, a message, an Int under "results" and a
 * HistoryCustomer list under "rows", each with a default value.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.entry.HistoryCustomer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryCustomerResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "rows")
    val customerList: MutableList<HistoryCustomer> = mutableListOf()
)
