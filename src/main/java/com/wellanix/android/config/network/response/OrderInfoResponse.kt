/*
 * Moshi decodes an order reply into this class: status fields plus a list of OrderInfo.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.agent.OrderInfo

/**
 * JSON key "order" fills list, and if that key is absent, list stays an empty ArrayList.
 */
@JsonClass(generateAdapter = true)
data class OrderInfoResponse(
        @Json(name = "status") val status: String? = "",
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "message") val message: String? = "",

        @Json(name = "result") val result: Int = 0,
        @Json(name = "order") val list: List<OrderInfo> = ArrayList(),
)
