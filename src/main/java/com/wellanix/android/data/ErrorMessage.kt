package com.wellanix.android.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "errors" object of a failed check or save; reason is the text shown to the user.
 */
@JsonClass(generateAdapter = true)
data class ErrorMessage(
    @Json(name = "id")
    var id: Int = 0,
    @Json(name = "reason")
    var reason: String? = ""
)
