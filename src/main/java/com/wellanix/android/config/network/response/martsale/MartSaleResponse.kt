/*
 * Carries a mart sale reply read from JSON: nullable status and message, a success flag, an
 * integer results value and the rows array exposed as saleList, all with defaults.
 */
package com.wellanix.android.config.network.response.martsale

import com.wellanix.android.data.mart.sale.MartSale
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartSaleResponse(
        @Json(name="status")
        val status : String? = "",

        @Json(name="success")
        val success : Boolean  = false,

        @Json(name="message")
        val message : String? = "",

        @Json(name="results")
        val results : Int = 0,

        @Json(name="rows")
        val saleList : MutableList<MartSale> = mutableListOf()
)
