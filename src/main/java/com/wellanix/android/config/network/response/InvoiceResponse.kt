/*
 * Holds an invoice reply with every field but message mutable; results is a nullable string here,
 * and each property has a default used when its JSON key is missing.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.transaction.Invoice
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceResponse(
    @Json(name = "status") var status: String? = "",
    @Json(name = "success") var success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") var results: String? = "",
    @Json(name = "invoice") var invoice: List<Invoice>? = mutableListOf()
)
