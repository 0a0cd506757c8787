/*
 * Carries a customer list response; @JsonClass makes Moshi use CustomerResponseJsonAdapter, which
 * maps the "customer" key to customerList and falls back to these defaults for absent keys.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.transaction.Customer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerResponse(
    @Json(name = "status") val status : String? = "",
    @Json(name = "success") val success : Boolean = false,
    @Json(name = "message") val message : String? = "",
    @Json(name = "total") val total : Int = 0,
    @Json(name = "customer") val customerList : List<Customer> = ArrayList()
)
