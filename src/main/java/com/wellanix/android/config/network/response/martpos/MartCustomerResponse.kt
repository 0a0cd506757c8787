/*
 * Moshi-mapped reply holding a status text, a success flag, a message, a row count and the
 * customers read from the short key "cr". Missing keys fall back to the declared defaults.
 */
package com.wellanix.android.config.network.response.martpos

import com.wellanix.android.data.transaction.Customer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartCustomerResponse (
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "rows") val rows: Int = 0,
    @Json(name = "cr") val customerList: List<Customer> = mutableListOf()
)
