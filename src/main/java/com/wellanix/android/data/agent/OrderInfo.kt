/*
 * Holds one order's fields as mutable properties, each mapped by @Json to a short JSON key, with
 * empty-string or zero defaults that missing keys fall back to when read.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use OrderInfoJsonAdapter for this type instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class OrderInfo(
    @Json(name = "nd") var invoiceNumber: String = "",
    @Json(name = "onc") var encryptedInvoiceNumber: String = "",
    @Json(name = "ci") var ci: String = "",
    @Json(name = "cic") var cic: String = "",
    @Json(name = "cn") var cn: String = "",
    @Json(name = "ds") var ds: String = "",
    @Json(name = "tvs") var tvs: String = "",
    @Json(name = "addr") var address: String = "",
    @Json(name = "hp") var hp: String = "",
    @Json(name = "mp") var mp: String = "",
    @Json(name = "n") var n: String = "",
    @Json(name = "isspbc") var isspbc: Int = 0,
    @Json(name = "spbc") var spbc: String = "",
    @Json(name = "cas") var cas: String = "",
    @Json(name = "catt") var note: String = "",
)
