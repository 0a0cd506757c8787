/*
 * Holds a transaction detail reply: status text, a success flag, a results string and one
 * Transaction under the JSON key rows, each with a default when absent.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Transaction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailTransactionResponse(
        @Json(name = "status") var status: String? = "",
        @Json(name = "success") var success: Boolean = false,
        @Json(name = "results") var results: String? = "",
        @Json(name = "rows") var rows: Transaction? = Transaction()
)
