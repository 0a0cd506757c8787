/*
 * Holds a country list reply for Moshi; its count key is rows rather than results, and every
 * property has a default used when its key is absent.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "rows") val rows: Int = 0,
    @Json(name = "negara") val countryList: List<Item> = arrayListOf()
)
