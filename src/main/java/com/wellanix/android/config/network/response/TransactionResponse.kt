/*
 * Holds a transaction reply, where "msg" maps to message and error starts as a TransactionError
 * with id 0 and an empty reason.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionResponse (
        @Json(name = "success") var success: Boolean = false,
        @Json(name = "msg") var message: String? = "",
        @Json(name = "errors") var error: TransactionError? = TransactionError()
)
