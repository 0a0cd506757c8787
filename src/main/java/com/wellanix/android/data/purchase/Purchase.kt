package com.wellanix.android.data.purchase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Purchase data from server
 */
@JsonClass(generateAdapter = true)
data class Purchase(
  @Json(name = "nd")
  val invoiceNumber: String = "", //Invoice Number

  @Json(name = "sd")
  val purchaseDate: String = "",

  @Json(name = "qty")
  var qty: Long = 0L,

  @Json(name = "tvs")
  var grandTotal: Long = 0L,

  @Json(name = "potongan")
  var discount: String? = "",

  @Json(name = "sebelum_potongan")
  var total: Double = 0.0,

  @Json(name = "tvp")
  var totalVP: Long = 0L,

  @Json(name = "sc")
  val sellerId: String = "",

  @Json(name = "cn")
  val sellerName: String = "",

  @Json(name = "jb")
  val purchaseType: String?,

  @Json(name = "is_expand")
  var isExpand: Boolean = false,

  @Json(name = "detail")
  var itemList: MutableList<PurchaseItem> = mutableListOf()//Item List
)
