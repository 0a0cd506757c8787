/*
 * Holds the card-ID validation reply: status, success flag, message, error details, an integer
 * results and a list of ValidateCardId entries read from the JSON key "ktp". Every property has a
 * default for missing keys.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.ErrorMessage
import com.wellanix.android.data.entry.ValidateCardId

@JsonClass(generateAdapter = true)
data class ValidateCardIdResponse (

    @Json(name = "status")
    val status: String? ="",

    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String? ="",

    @Json(name = "errors")
    val errors: ErrorMessage? = null,

    @Json(name = "results")
    val results : Int = 0,

    @Json(name = "ktp")
    val cardList: List<ValidateCardId> = arrayListOf()


)
