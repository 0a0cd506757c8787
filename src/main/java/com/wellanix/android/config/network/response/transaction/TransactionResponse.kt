package com.wellanix.android.config.network.response.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Without an "errors" key, error defaults to a TransactionError with id 0 rather than null. The
 * "msg" key fills message.
 */
@JsonClass(generateAdapter = true)
data class TransactionResponse(
    @Json(name = "success")
    var success: Boolean = false,
    @Json(name = "msg")
    var message: String? = "",
    @Json(name = "errors")
    var error: TransactionError? = TransactionError(),
) {
    // The app's code reads these properties under these names too.
    val isSuccess get() = success
}
