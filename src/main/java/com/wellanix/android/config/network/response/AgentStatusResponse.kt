/*
 * Holds a status response whose "rows" key Moshi reads into provinceList of Item; all properties
 * have defaults, used when their keys are absent.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.Item

@JsonClass(generateAdapter = true)
data class AgentStatusResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "rows") val provinceList: List<Item> = arrayListOf(),
)
