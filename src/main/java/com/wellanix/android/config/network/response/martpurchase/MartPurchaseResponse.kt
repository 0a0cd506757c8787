/*
 * Holds a mart purchase reply read from JSON: nullable status and message, a success flag, an
 * integer results value and the rows array exposed as balance, each with a default.
 */
package com.wellanix.android.config.network.response.martpurchase

import com.wellanix.android.data.mart.purchase.MartPurchase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartPurchaseResponse(
        @Json(name="status")
        val status : String? = "",

        @Json(name="success")
        val success : Boolean  = false,

        @Json(name="message")
        val message : String? = "",

        @Json(name="results")
        val results : Int = 0,

        @Json(name="rows")
        val balance : MutableList<MartPurchase> = mutableListOf()
)
