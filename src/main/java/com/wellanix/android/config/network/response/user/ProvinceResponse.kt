/*
 * Models a province list reply whose "provinsi" array becomes provinceList, with isSuccessful and
 * provinces as read-only aliases.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing keys fall back to these defaults, so provinceList is empty rather than null.
 */
@JsonClass(generateAdapter = true)
data class ProvinceResponse(
    @Json(name = "status")
    val status: String? = "",

    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String? = "",

    @Json(name = "results")
    val results: Int = 0,

    @Json(name = "provinsi")
    val provinceList: List<Item> = ArrayList()
) {
    // The app's code reads these properties under these names too.
    val isSuccessful get() = success
    val provinces get() = provinceList
}
