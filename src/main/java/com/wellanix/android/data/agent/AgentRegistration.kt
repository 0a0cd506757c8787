/*
 * Holds one agent registration record as eleven string properties that Moshi maps to short JSON
 * keys through @Json. Every property defaults to an empty string, and only rank is nullable, so
 * only rank can hold null.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentRegistration(
    @Json(name = "nd") var invoiceNumber: String = "",
    @Json(name = "onc") var encryptedInvoiceNumber: String = "",
    @Json(name = "sc") var buyerID: String = "",
    @Json(name = "cn") var buyerName: String = "",
    @Json(name = "ds") var commerce: String = "",
    @Json(name = "ts") var rank: String? = "",
    @Json(name = "sd") var saleDate: String = "",
    @Json(name = "tvp") var totalVP: String = "",
    @Json(name = "qty") var item: String = "",
    @Json(name = "tvs") var total: String = "",
    @Json(name = "cas") var agentCandidate: String = ""
)
