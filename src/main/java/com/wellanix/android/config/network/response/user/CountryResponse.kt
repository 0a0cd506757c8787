/*
 * Holds a parsed JSON reply with status, success flag, message, a rows count and an Item list
 * under the key negara; each property falls back to its declared default when its key is absent.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryResponse (

    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "rows")
    val rows: Int = 0,
    @Json(name = "negara")
    val countryList: List<Item> = ArrayList()

)
