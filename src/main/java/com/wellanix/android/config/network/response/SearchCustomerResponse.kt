/*
 * Holds a customer search reply. The customer list is read from the JSON key cust, and any missing
 * key falls back to its default, an empty list for customers.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.entry.SearchCustomer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchCustomerResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "cust") val customerList: List<SearchCustomer> = ArrayList(),
)
