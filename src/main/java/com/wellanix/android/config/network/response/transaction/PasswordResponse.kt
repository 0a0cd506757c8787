package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.ErrorData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent "errors" key yields ErrorData(); an explicit null yields null.
 */
@JsonClass(generateAdapter = true)
data class PasswordResponse(
    @Json(name = "success") var success: Boolean = false,
    @Json(name = "errors") var error: ErrorData? = ErrorData()
) {
    // The app's code reads these properties under these names too.
    val errorData get() = error
}
