/*
 * Holds a reply listing Customer entries under the JSON key customer, with a count under total.
 * Each property has a default of an empty string, false, 0 or an empty list.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Customer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerResponse(
        @Json(name = "status") val status: String? = "",
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "message") val message: String? = "",
        @Json(name = "total") val total: Int = 0,
        @Json(name = "customer") val customerList: List<Customer> = arrayListOf()
)
