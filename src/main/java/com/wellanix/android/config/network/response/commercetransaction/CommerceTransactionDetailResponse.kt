/*
 * Holds a decoded transaction-detail reply: status, success flag, message, result count and the
 * item list read from the "juald" key, with defaults for any absent field.
 */
package com.wellanix.android.config.network.response.commercetransaction

import com.wellanix.android.data.commerce.CommerceTransactionItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommerceTransactionDetailResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "juald")
    val list: List<CommerceTransactionItem> = ArrayList(),
)
