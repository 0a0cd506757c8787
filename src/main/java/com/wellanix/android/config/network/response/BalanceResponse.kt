/*
 * Models the JSON reply that carries balances under the "saldo" key. A missing key takes its
 * default, but results and balance are non-null, so a JSON null for either fails to parse.
 */
package com.wellanix.android.config.network.response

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
    val balance: List<Balance> = arrayListOf()
)
