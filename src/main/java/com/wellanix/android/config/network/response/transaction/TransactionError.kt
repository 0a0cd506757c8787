/*
 * Holds an error's integer id and reason text, defaulting to 0 and an empty string when absent.
 */
package com.wellanix.android.config.network.response.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionError(
    @Json(name = "id")
    var id: Int = 0,
    @Json(name = "reason")
    var reason: String = "",
)
