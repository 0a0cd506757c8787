/*
 * Models a profile list reply: "rows" is read into profileList, which is also readable as
 * profiles, and total is a non-null count.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.user.Profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys left out of the reply take these defaults through the adapter, so profileList is never
 * null.
 */
@JsonClass(generateAdapter = true)
data class ProfileResponse(
    @Json(name = "status")
    val status: String? = "",

    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String? = "",

    @Json(name = "total")
    val total: Int  = 0,

    @Json(name = "rows")
    val profileList: List<Profile> = ArrayList()
) {
    // The app's code reads these properties under these names too.
    val profiles get() = profileList
}
