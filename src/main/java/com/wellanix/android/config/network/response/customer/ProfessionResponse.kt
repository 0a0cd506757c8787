/*
 * Holds a parsed response with a status, success flag, message, row count and a list of Item from
 * the "profession" key; every property has a default for missing keys.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfessionResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "rows")
    val rows: Int = 0,
    @Json(name = "profession")
    val professionList: List<Item> = ArrayList()
)
