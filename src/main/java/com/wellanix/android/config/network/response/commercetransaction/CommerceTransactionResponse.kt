/*
 * Holds a decoded transaction list reply: status, success flag, message, result count and the
 * transactions read from the "jual" key, each falling back to a default when absent.
 */
package com.wellanix.android.config.network.response.commercetransaction

import com.wellanix.android.data.commerce.CommerceTransaction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommerceTransactionResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "jual")
    val list: List<CommerceTransaction> = ArrayList(),
)
