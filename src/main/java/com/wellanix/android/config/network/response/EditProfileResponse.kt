/*
 * Moshi model for a profile-edit reply in which success is a non-null String; each property takes
 * its default when its key is absent.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditProfileResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: String = "",
    @Json(name = "message")
    val message: String? = ""
)
