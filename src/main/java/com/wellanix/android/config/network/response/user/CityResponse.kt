/*
 * Holds a parsed JSON reply: status, success flag, message, results count, and a list of Item read
 * from the key kota. Each property has a default that applies when its key is missing, and cities
 * returns the same list as cityList.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityResponse (

    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int = 0,
    @Json(name = "kota")
    val cityList: List<Item> = ArrayList()

) {
    // The app's code reads these properties under these names too.
    val cities get() = cityList
}
