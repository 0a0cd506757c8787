/*
 * Holds one registration record as nine mutable strings, each read from a short JSON key and
 * defaulting to empty, so a payload missing any key still yields a complete object.
 */
package com.wellanix.android.data.agent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class RegistrationHistory(
    @Json(name = "nd") var invoiceNumber: String = "",
    @Json(name = "ci") var buyerID: String = "",
    @Json(name = "cn") var buyerName: String = "",
    @Json(name = "sd") var invoiceDate: String = "",
    @Json(name = "tvs") var total: String = "",
    @Json(name = "mp") var mobilePhone: String = "",
    @Json(name = "addr") var address: String = "",
    @Json(name = "rd") var registerDate: String = "",
    @Json(name = "spbc") var banner: String = "",
)
