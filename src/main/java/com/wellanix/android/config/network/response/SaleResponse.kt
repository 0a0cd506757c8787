/*
 * Holds a decoded sales response: a status, a success flag, a message, a result count and the
 * sales list read from the JSON key jual, with defaults for any missing keys.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.sale.Sale
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaleResponse (
    @Json(name = "status")
    val status : String? = "",
    @Json(name = "success")
    val success : Boolean = false,
    @Json(name = "message")
    val message : String? = "",
    @Json(name = "results")
    val results : Int = 0,

    @Json(name = "jual")
    val saleList : List<Sale> = arrayListOf()
)
