/*
 * Models the generic JSON response with status, success, message, results, errors and the payload
 * under rows. Each field has a default value. BaseResponseJsonAdapter reads and writes it, mapping
 * the rows key to data and the errors key to error.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.config.network.response.transaction.TransactionError
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseResponse<T>(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int? = 0,
    @Json(name = "errors") var error: TransactionError? = TransactionError(),
    @Json(name = "rows") val data: T? = null
) {
    // The app's code reads these properties under these names too.
    val isSuccess get() = success
    val rows get() = data
    val errors get() = error
}
