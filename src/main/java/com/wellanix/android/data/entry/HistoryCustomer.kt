/*
 * Holds one customer's history row as a data class of ten non-null String properties mapped to
 * short JSON keys. @JsonClass asks Moshi to generate its adapter, under which a missing or null
 * key fails parsing.
 */
package com.wellanix.android.data.entry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryCustomer(
    @Json(name = "ci")
    var customerId: String,
    @Json(name = "cn")
    var customerName: String,
    @Json(name = "ui")
    var uplineId: String,
    @Json(name = "un")
    var uplineName: String,
    @Json(name = "ic")
    var identityCard: String,
    @Json(name = "reg")
    var register: String,
    @Json(name = "treg")
    var registerDate: String,
    @Json(name = "tprt")
    var printDate: String,
    @Json(name = "prt")
    var print: String,
    @Json(name = "pt")
    var plot: String,
)
