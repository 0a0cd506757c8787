/*
 * Holds one courier service entry read by Moshi, with each of its three strings defaulting to
 * empty.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourierService(@Json(name = "service") val service: String="",
						  @Json(name = "description") val description: String="",
						  @Json(name = "display") val display: String="")
