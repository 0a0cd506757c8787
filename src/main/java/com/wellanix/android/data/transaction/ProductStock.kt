/*
 * Holds seven product fields mapped to short JSON member names for Moshi; each field has a default
 * that is used when its member is absent.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductStock(
    @Json(name = "mp")
    var mp: Int = 0,
    @Json(name = "np")
    var np: Int = 0,
    @Json(name = "pc")
    var pc: String = "",
    @Json(name = "pn")
    var pn: String = "",
    @Json(name = "sk")
    var sk: String? = "",
    @Json(name = "sp")
    var sp: Int = 0,
    @Json(name = "vp")
    var vp: Int = 0,
)
