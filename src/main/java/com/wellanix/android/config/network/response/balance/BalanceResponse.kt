/*
 * Holds a decoded balance reply: status text, a success flag, a message, a result count and the
 * balances read from the "saldo" key, each defaulting when absent.
 */
package com.wellanix.android.config.network.response.balance

import com.wellanix.android.data.balance.Balance
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "saldo")
    val balance: List<Balance> = ArrayList(),
)
