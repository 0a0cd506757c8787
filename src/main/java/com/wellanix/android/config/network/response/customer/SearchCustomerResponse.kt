/*
 * Holds a response with a status, success flag, message, result count and SearchCustomer entries
 * read from the "cust" key; generateAdapter asks Moshi codegen to build its adapter.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.entry.SearchCustomer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchCustomerResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "cust")
    val customerList: List<SearchCustomer> = ArrayList()
)
