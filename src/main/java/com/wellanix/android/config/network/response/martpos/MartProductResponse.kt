/*
 * Holds one product-list reply: a status text, a success flag, a message, an integer read from
 * "results" and the product rows from "rows". Any field missing from the JSON falls back to its
 * declared default.
 */
package com.wellanix.android.config.network.response.martpos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartProductResponse (
    @Json(name = "status") val status : String? = "",
    @Json(name = "success") val success : Boolean = false,
    @Json(name = "message") val message : String? = "",
    @Json(name = "results") val result : Int = 0,
    @Json(name = "rows") val productList : List<MartProduct> = mutableListOf()
) {
    // The app's code reads these properties under these names too.
    val isSuccess get() = success
}
