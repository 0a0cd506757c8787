/*
 * Holds the reply to a customer save call, mapping the JSON keys success, id, nod and errors, each
 * with a default when the key is absent.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.ErrorMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveCustomerResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "id") val id: String? = "",
    @Json(name = "nod") val nod: String? = "",
    @Json(name = "errors") val errors: ErrorMessage? = null
)
