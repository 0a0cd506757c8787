/*
 * Invoice number plus customerId, both empty by default, which InvoiceJsonAdapter maps to JSON
 * keys nod and ci.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Invoice(
    @Json(name = "nod")
    var invoiceNumber: String = "",
    // customer id
    @Json(name = "ci")
    var customerId: String = ""
)
