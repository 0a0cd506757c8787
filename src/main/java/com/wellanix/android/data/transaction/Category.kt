/*
 * A key/value string pair; either key absent from JSON becomes an empty string.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "key") val key: String = "",
    @Json(name = "value") val value: String = ""
)
