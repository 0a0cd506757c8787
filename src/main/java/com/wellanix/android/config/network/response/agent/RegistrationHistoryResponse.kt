/*
 * A response body shaped like BcResponse whose rows are RegistrationHistory entries, exposed as
 * historyList. When its adapter reads one, missing keys fall back to these defaults.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.agent.RegistrationHistory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationHistoryResponse(
    @param:Json(name = "status") val status: String? = "",
    @param:Json(name = "success") val success: Boolean = false,
    @param:Json(name = "message") val message: String? = "",
    @param:Json(name = "results") val results: Int = 0,
    @param:Json(name = "rows") val historyList: List<RegistrationHistory> = mutableListOf()
)
