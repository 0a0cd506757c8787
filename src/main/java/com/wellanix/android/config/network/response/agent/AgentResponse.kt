/*
 * Holds an agent list reply: status, success, message, a row count and the agents read from the
 * JSON key cr. rows and agentList are non-null, and absent keys take defaults.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.transaction.Agent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentResponse(
      @Json(name = "status")
      val status: String? = "",
      @Json(name = "success")
      val success: Boolean = false,
      @Json(name = "message")
      val message: String? = "",
      @Json(name = "rows")
      val rows: Int = 0,
      @Json(name = "cr")
      val agentList: List<Agent> = ArrayList()
)
