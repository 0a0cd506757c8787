/*
 * Holds a response decoded from the keys total, success, message and rows. Absent keys take the
 * defaults, and success and dataList cannot hold null.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.agent.AgentStockInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsernameInfoResponse(
    @Json(name = "total")
    val total: Int? = 0,
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "rows")
    val dataList: List<AgentStockInfo> = arrayListOf(),
)
