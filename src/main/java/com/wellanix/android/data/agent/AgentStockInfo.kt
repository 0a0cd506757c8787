/*
 * Carries a name, message and phone from the JSON keys "fn", "msg" and "ph", each nullable and
 * defaulting to empty.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentStockInfo(
    @Json(name = "fn") val fullName: String? = "",
    @Json(name = "msg") val message: String? = "",
    @Json(name = "ph") val phone: String? = ""
)
