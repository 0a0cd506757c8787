/*
 * Holds an address-list reply from the server, read from the JSON keys status, success, message,
 * results and rows. Any key the reply leaves out takes the default shown.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.purchaseorder.Address
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressResponse(
  @Json(name = "status")
  val status: String? = "",
  @Json(name = "success")
  val success: Boolean = false,
  @Json(name = "message")
  val message: String? = "",
  @Json(name = "results")
  val results: Int = 0,
  @Json(name = "rows")
  val addressList: List<Address> = listOf()
)
