/*
 * Holds one response whose five properties map to JSON keys, with the list under ganti_kurir. Each
 * property has a default that applies when its key is absent.
 */
package com.wellanix.android.config.network.response.commercetransaction

import com.wellanix.android.data.Item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourierResponse (
        @Json(name = "status") val status: String? = "",
        @Json(name = "success") val success: Boolean = false ,
        @Json(name = "message") val message: String? = "" ,
        @Json(name = "results") val results: Int = 0 ,
        @Json(name = "ganti_kurir") val list: List<Item> = mutableListOf()
)
