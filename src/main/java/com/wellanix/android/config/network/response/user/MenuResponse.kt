/*
 * Models a menu reply whose "rows" array is read into list and is also readable as menus.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Menu

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When a key is missing, the adapter falls back to these defaults, so a reply without "rows" gives
 * an empty list, not null.
 */
@JsonClass(generateAdapter = true)
data class MenuResponse(
    @Json(name = "status")
    val status: String? = "",

    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String? = "",

    @Json(name = "results")
    val results: Int? = 0,

    @Json(name = "rows")
    val list: List<Menu> = ArrayList()
) {
    // The app's code reads these properties under these names too.
    val menus get() = list
}
