/*
 * Holds the reply to a card ID check: status text, a success flag, an optional error body, a
 * result count and the cards found under the JSON key "ktp". Defaults cover keys that are absent,
 * while an explicit null for status or message is kept as null.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.ErrorMessage
import com.wellanix.android.data.entry.ValidateCardId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateCardIdResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "errors") val errors: ErrorMessage? = null,
    @Json(name = "results") val results: Int = 0,
    @Json(name = "ktp") val cardList: List<ValidateCardId> = arrayListOf()
)
