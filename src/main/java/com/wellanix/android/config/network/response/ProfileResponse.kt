/*
 * Models a response envelope with a status, a success flag, a message, a total count and a list of
 * Profile rows, each defaulted when its key is missing.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.user.Profile
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "total") val total: Int = 0,
    @Json(name = "rows") val profileList: List<Profile> = mutableListOf(),
)
