/*
 * Holds an order-info reply. It reads the count from the key result and the OrderInfo list from
 * the key order, and any missing key takes the default shown.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.agent.OrderInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderInfoResponse(
  @Json(name = "status")
  val status: String? = "",
  @Json(name = "success")
  val success: Boolean = false,
  @Json(name = "message")
  val message: String? = "",
  @Json(name = "result")
  val result: Int = 0,
  @Json(name = "order")
  val list: List<OrderInfo> = listOf()
)
