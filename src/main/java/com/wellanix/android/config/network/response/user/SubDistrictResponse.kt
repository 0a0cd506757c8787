/*
 * Holds a response decoded from the JSON keys status, success, message, results and kec. Each
 * property has a default for an absent key, and subDistricts returns the same list as list.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubDistrictResponse (
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean? = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "results")
    val results: Int? = 0,
        @Json(name = "kec")
    val list: List<Item> = arrayListOf()
) {
    // The app's code reads these properties under these names too.
    val subDistricts get() = list
}
