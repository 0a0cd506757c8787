/*
 * Models a JSON response whose rows key holds a list of Item, beside status, success, message and
 * results, with a default for every field.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int? = 0,
    @Json(name = "rows") val list: List<Item> = ArrayList()
)
