/*
 * Holds a decoded sale-detail reply: status text, success flag, message, result count and the
 * SaleItem list under the JSON key "juald", each defaulted when its key is absent.
 */
package com.wellanix.android.config.network.response.sale

import com.wellanix.android.data.sale.SaleItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailSaleResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "juald") val saleDetail : MutableList<SaleItem> = mutableListOf()
) {
    // The app's code reads these properties under these names too.
    val isSuccess get() = success


}
