/*
 * Holds the upline validation reply: status, success flag, message, an integer results and a list
 * of ValidateCardId entries under the JSON key "cust". Every property has a default for missing
 * keys.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.entry.ValidateCardId

@JsonClass(generateAdapter = true)
data class ValidateUplineResponse(
        @Json(name = "status")
        val status : String? ="",

        @Json(name = "success")
        val success : Boolean = false,

        @Json(name = "message")
        val message: String? ="",

        @Json(name = "results")
        val results : Int = 0,

        @Json(name = "cust")
        val customerList : List<ValidateCardId> = arrayListOf()
)
