package com.wellanix.android.data.purchase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Product data from server
 */
@JsonClass(generateAdapter = true)
data class PurchaseItem(
  @Json(name = "id")
  val id: String = "",

  @Json(name = "pc")
  val productCode: String = "",

  @Json(name = "pn")
  val productName: String = "",

  @Json(name = "tt")
  var price: String = "",

  @Json(name = "vp")
  var nm: String = "",

  @Json(name = "qty")
  val item: String = "",

  @Json(name = "up")
  var total: String = ""
)
