/*
 * Pairs an order number with a payment method string read from the carabayar key; both default to
 * empty.
 */
package com.wellanix.android.data.mart.pos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PosPayment(
  @Json(name = "order_number") val invoiceNumber: String = "",
  @Json(name = "carabayar") val paymentMethod: String = "",
)
