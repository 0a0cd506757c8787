/*
 * Describes a reply holding a status, success flag, message, row count and an Item list under the
 * "sex" key; a key missing from the JSON takes the default shown.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class SexResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "rows") val rows: Int = 0,
    @Json(name = "sex") val sexList: List<Item> = ArrayList()
    ) {
    // The app's code reads these properties under these names too.
    val isSuccessful get() = success
}
