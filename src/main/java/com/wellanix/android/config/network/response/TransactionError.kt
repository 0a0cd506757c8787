/*
 * Holds the id and reason of one failed transaction, with defaults of 0 and an empty string.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionError(
    @Json(name = "id") var id: Int = 0,
    @Json(name = "reason") var reason: String = ""
)
