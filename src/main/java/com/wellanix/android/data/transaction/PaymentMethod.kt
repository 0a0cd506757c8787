/*
 * Key and value strings, empty by default, serialized under JSON keys of the same names.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethod(
    @Json(name = "key")
    var key: String = "",
    @Json(name = "value")
    var value: String = ""
)
