/*
 * Holds one sale record read from JSON, with short wire keys mapped to readable property names and
 * a nested list of line items; every property has a default, so a missing key leaves that default
 * in place.
 */
package com.wellanix.android.data.sale

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only discount and category accept null; the other reference properties reject a JSON null when
 * read through SaleJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class Sale (
        @Json(name = "nd")
        val invoiceNumber : String = "",

        @Json(name = "sd")
        val saleDate : String = "",

        @Json(name = "tvp")
        var totalVP : Double = 0.0,

        @Json(name = "tvs")
        var grandTotal : Double = 0.0,

        @Json(name = "qty")
        var qty : Long = 0L,

        @Json(name = "potongan")
        var discount : String? = "",

        @Json(name = "sebelum_potongan")
        var total : Double = 0.0,

        @Json(name = "sc")
        var customerId : String = "",

        @Json(name = "cn")
        val customerName : String = "",

        @Json(name = "jb")
        var category: String? = "",

        @Json(name = "is_expand")
        var isExpand : Boolean = false,

        @Json(name = "detail")
        var itemList : List<SaleItem> = arrayListOf()
)
