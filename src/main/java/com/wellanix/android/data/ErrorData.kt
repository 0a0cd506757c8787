package com.wellanix.android.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "errors" object of the staff password check and the agent registration: message carries the
 * staff id after a good password, else the text shown to the user.
 */
@JsonClass(generateAdapter = true)
data class ErrorData(
    @Json(name = "message")
    var message: String? = ""
)
