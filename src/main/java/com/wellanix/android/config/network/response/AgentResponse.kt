/*
 * Holds an agent list response, with Moshi reading "cr" into agentList; every property has a
 * default, so absent keys yield "", false, 0 or an empty list.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.transaction.Agent

@JsonClass(generateAdapter = true)
data class AgentResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "rows") val rows: Int = 0,
    @Json(name = "cr") val agentList: List<Agent> = arrayListOf(),
)
