/*
 * Holds a success flag, id and nod strings, and optional ErrorMessage details under "errors";
 * missing keys become false, empty strings or null.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.ErrorMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveCustomerResponse(
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "id")
    val id: String? = "",
    @Json(name = "nod")
    val nod: String? = "",
    @Json(name = "errors")
    val errors: ErrorMessage? = null
)
