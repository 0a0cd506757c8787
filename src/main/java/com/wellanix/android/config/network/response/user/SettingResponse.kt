/*
 * Describes a reply carrying a status, a success flag, a message, a result count and a list of
 * Setting entries under "setup"; each default fills a key that is missing from the JSON.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Setting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class SettingResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "setup") val settingList: List<Setting> = ArrayList()
    )
