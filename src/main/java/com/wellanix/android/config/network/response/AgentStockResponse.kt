/*
 * Models the JSON reply to an agent stock request, with the "rows" array mapped to agentList.
 * Every field has a default, so any key missing from the reply falls back to an empty, false, zero
 * or null value.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.ErrorMessage
import com.wellanix.android.data.agent.AgentStock
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentStockResponse(
    @Json(name = "status")
    val status: String? = "",

    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String? = "",

    @Json(name = "errors")
    val errors: ErrorMessage? = null,

    @Json(name = "results")
    val results: Int? = 0,

    @Json(name = "rows")
    val agentList: List<AgentStock>? = arrayListOf()
)
