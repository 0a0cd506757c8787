/*
 * Moshi decodes a password reply into a success flag and an ErrorData.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.ErrorData

/**
 * JSON key "errors" fills error, else it defaults to ErrorData(); both fields are var.
 */
@JsonClass(generateAdapter = true)
data class PasswordResponse(
    @Json(name = "success") var success: Boolean = false,
    @Json(name = "errors") var error: ErrorData? = ErrorData()  )
