/*
 * Describes one agent's stock entry for Moshi. number maps to key "n" and defaults to 0, and the
 * other eight properties are non-null strings that default to empty.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentStock(
    @Json(name = "n") var number: Int = 0,
    @Json(name = "id") var agentId: String = "",
    @Json(name = "as") var agentName: String = "",
    @Json(name = "j") var status: String = "",
    @Json(name = "a") var address: String = "",
    @Json(name = "t") var phone: String = "",
    @Json(name = "ak") var active: String = "",
    @Json(name = "co") var location: String = "",
    @Json(name = "gm") var gm: String = ""
)
