/*
 * Holds an address string and a token, serialized under the short JSON keys "n" and "t".
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Address(
    @Json(name = "n") var address: String = "",
    @Json(name = "t") var token: String = ""
)
