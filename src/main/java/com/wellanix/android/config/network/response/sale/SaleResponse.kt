/*
 * Holds a decoded sales-list reply: status text, success flag, message, result count and the Sale
 * list under the JSON key "jual", each defaulted when its key is absent.
 */
package com.wellanix.android.config.network.response.sale

import com.wellanix.android.data.sale.Sale
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaleResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "jual") val saleList: MutableList<Sale> = mutableListOf()
) {

}
