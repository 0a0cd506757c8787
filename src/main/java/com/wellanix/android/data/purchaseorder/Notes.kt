/*
 * Holds a message, a token and a j value, each serialized under a one-letter JSON key.
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notes(
    @Json(name = "n") var message: String = "",
    @Json(name = "t") var token: String = "",
    @Json(name = "j") var j: String = ""
)
