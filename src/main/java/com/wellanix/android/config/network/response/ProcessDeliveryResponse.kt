package com.wellanix.android.config.network.response

import d.j.a.k
import d.j.a.p

/**
 * Missing keys default to empty strings and false.
 */
@p(generateAdapter = true)
data class ProcessDeliveryResponse(
    @k(name = "status") val status: String? = "",
    @k(name = "success") val success: Boolean = false,
    @k(name = "responseText") val responseText: String? = ""
)
