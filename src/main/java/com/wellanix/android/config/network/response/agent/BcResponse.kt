/*
 * Holds a parsed response body with a status, success flag, message, result count and a list of
 * ValidateCardId rows. When BcResponseJsonAdapter reads one, any missing key falls back to the
 * defaults declared here.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.entry.ValidateCardId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BcResponse(
    @param:Json(name = "status") val status: String? = "",
    @param:Json(name = "success") val success : Boolean = false,
    @param:Json(name = "message") val message: String? = "",
    @param:Json(name = "results") val results : Int = 0,
    @param:Json(name = "rows") val list: List<ValidateCardId> = mutableListOf()
) {
    // The app's code reads these properties under these names too.
    val rows get() = list
}
