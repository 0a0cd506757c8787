/*
 * Holds the body of the agent stock list response, mapping each property to the JSON key in its
 * @Json annotation, with a default for any key the body leaves out.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.ErrorMessage
import com.wellanix.android.data.agent.AgentStock
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property except success is nullable, so a JSON null is kept for those keys and replaces
 * their default.
 */
@JsonClass(generateAdapter = true)
data class AgentStockResponse(

        /**
         * 状态码
         */
        @Json(name = "status")
        val status: String? = "",
        @Json(name = "success")
        val success: Boolean = false,
        @Json(name = "message")
        val message: String? = "",
        /**
         * 错误信息
         */
        @Json(name = "errors")
        val errors: ErrorMessage? = null,
        /**
         * 总数
         */
        @Json(name = "results")
        val results: Int? = 0,

        @Json(name = "rows")
        val agentList: List<AgentStock>? = ArrayList()

)
