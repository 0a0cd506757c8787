/*
 * Carries one invoice record whose fields map to short JSON keys, with its Moshi adapter
 * generated. Every field defaults to an empty string, so a missing key leaves that field empty.
 */
package com.wellanix.android.data.mart.pos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only kh is nullable, so a JSON null is accepted there. A null for any other key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class MartInvoice(
    @Json(name = "on") var invoiceNumber: String = "",
    @Json(name = "noe") var encryptedInvoice: String = "",
    @Json(name = "nod") var nod: String = "",
    @Json(name = "cid") var customerId: String = "",
    @Json(name = "ci") var ci: String = "",
    @Json(name = "cn") var customerName: String = "",
    @Json(name = "sc") var salesCode: String = "",
    @Json(name = "sn") var salesName: String = "",
    @Json(name = "sd") var salesDate: String = "",
    @Json(name = "sdf") var sdf: String = "",
    @Json(name = "tv") var tv: String = "",
    @Json(name = "ts") var ts: String = "",
    @Json(name = "tf") var tf: String = "",
    @Json(name = "qty") var qty: String = "",
    @Json(name = "jb") var jb: String = "",
    @Json(name = "kh") var kh: String? = "",
    @Json(name = "cd") var cd: String = ""
) {}
