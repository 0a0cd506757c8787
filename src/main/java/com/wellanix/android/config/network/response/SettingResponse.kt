/*
 * Holds a settings reply. The settings list is read from the JSON key setup, and missing keys fall
 * back to the defaults shown, such as an empty list.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Setting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingResponse(
  @Json(name = "status") val status: String? = "",
  @Json(name = "success") val success: Boolean = false,
  @Json(name = "message") val message: String? = "",
  @Json(name = "results") val results: Int = 0,
  @Json(name = "setup") val settingList: List<Setting> = ArrayList()
)
