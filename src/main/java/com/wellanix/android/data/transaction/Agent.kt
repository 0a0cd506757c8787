/*
 * Describes an agent record of six required strings; with no defaults, JSON that omits or nulls
 * any key cannot be read into it.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Agent(
    @Json(name = "ci") val ci: String,
    @Json(name = "cn") val cn: String,
    @Json(name = "ui") val ui: String,
    @Json(name = "un") val un: String,
    @Json(name = "ds") val ds: String,
    @Json(name = "ts") val ts: String
)
