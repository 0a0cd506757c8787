/*
 * Holds a city list reply for Moshi, with the list under the key kota and a default for every
 * property whose key is missing.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "kota") val cityList: List<Item> = arrayListOf()
)
