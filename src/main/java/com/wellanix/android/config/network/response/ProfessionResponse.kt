/*
 * Holds a parsed profession response whose every property has a default, so missing keys give "",
 * false, 0 or an empty list. The list of Item comes from the key profession, and rows keeps its
 * JSON name.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfessionResponse(@Json(name="status")
val status: String? = "",
                              @Json(name="success")
                              val success: Boolean = false,
                              @Json(name="message")
                              val message: String? = "",
                              @Json(name = "rows") val rows: Int = 0,
                              @Json(name = "profession")
                              val professionList: List<Item> = ArrayList())
