/*
 * Holds a courier option for Moshi; every field defaults to an empty string, and value, declared
 * in the body, stays outside equals, copy and toString.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Courier(
	 @Json(name = "boxLabel") val boxLabel: String="",
	 @Json(name = "name") val name: String="",
	 @Json(name = "inputValue") val inputValue: String="",
	 @Json(name = "checked") val checked: String="") {
	@Json(name = "value")
	var value: String = ""
}
