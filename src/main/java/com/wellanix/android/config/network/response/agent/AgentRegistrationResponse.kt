package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.ErrorData
import com.wellanix.android.data.agent.AgentRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The list arrives under the JSON key "jual"; every property has a default, so any key may be
 * missing.
 */
@JsonClass(generateAdapter = true)
data class AgentRegistrationResponse(
      @Json(name = "status")
      val status: String? = "",
      @Json(name = "success")
      val success: Boolean = false,
      @Json(name = "message")
      val message: String? = "",
      @Json(name = "errors")
      val errors: ErrorData? = null,
      @Json(name = "results")
      val results: Int? = 0,
      @Json(name = "jual")
      val agentList: List<AgentRegistration>? = ArrayList()
)
