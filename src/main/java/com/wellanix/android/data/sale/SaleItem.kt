/*
 * Describes one line of a sale, read from the "detail" array of a Sale; all seven values, quantity
 * and amounts included, are kept as strings that default to empty.
 */
package com.wellanix.android.data.sale

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaleItem (
        @Json(name = "id")
        val id : String="",

        @Json(name = "pc")
        val productCode : String="",

        @Json(name = "pn")
        val productName : String="",

        @Json(name = "tt")
        var price : String="",

        @Json(name = "vp")
        var nm : String="",

        @Json(name = "qty")
        val item : String="",

        @Json(name = "up")
        var total : String=""
)
