/*
 * Settings record whose JSON names "curr" and "issetupecom" differ from the property names; every
 * field is nullable, with empty or false defaults.
 */
package com.wellanix.android.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Setting(
    @Json(name = "pdf")
    var pdf: String? = "",
    @Json(name = "pt")
    var pt: String? = "",
    @Json(name = "curr")
    var currency: String? = "",
    @Json(name = "lang")
    var lang: String? = "",
    @Json(name = "issetupecom")
    var isSetupCommerce: Boolean? = false
)
