/*
 * Moshi-mapped invoice reply with a status, a success flag, a message and a results string, plus a
 * nullable mutable list of MartInvoice under "invoice" that defaults to empty.
 */
package com.wellanix.android.config.network.response.martpos

import com.wellanix.android.data.mart.pos.MartInvoice
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartInvoiceResponse (
    @Json(name = "status") var status: String? = "",
    @Json(name = "success") var success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") var results: String? = "",
    @Json(name = "invoice") var invoice: MutableList<MartInvoice>? = mutableListOf()
)
