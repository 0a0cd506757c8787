/*
 * Holds an invoice reply: status, a success flag, message and results strings, and a list of
 * Invoice under the key invoice, which defaults to an empty list when absent.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Invoice
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceResponse(
        @Json(name = "status") var status: String? = "",
        @Json(name = "success") var success: Boolean = false,
        @Json(name = "message") val message: String? = "",
        @Json(name = "results") var results: String? = "",
        @Json(name = "invoice") var invoice: List<Invoice>? = arrayListOf()
)
