/*
 * Moshi model for a transaction-detail reply whose "rows" key holds one Transaction; all four
 * properties are mutable and fall back to their defaults when their keys are absent.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.transaction.Transaction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailTransactionResponse(
    @Json(name = "status")
    var status: String? = "",
    @Json(name = "success")
    var success: Boolean = false,
    @Json(name = "results")
    var results: String? = "",
    @Json(name = "rows")
    var rows: Transaction? = Transaction()
)
