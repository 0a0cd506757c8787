/*
 * Holds a parsed JSON reply with a nullable status, a success flag and a nullable message, each
 * defaulting when its key is absent.
 */
package com.wellanix.android.config.network.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditProfileResponse (

    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = ""

)
