/*
 * Holds one product's balance figures under short JSON keys. Only so and outcome may be null, and
 * every field has a default used when its key is absent.
 */
package com.wellanix.android.data.balance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Balance(
    @Json(name = "pn")  val productName: String = "",
    @Json(name = "pc")  val pc: String = "",
    @Json(name = "so")  val so: String? = "",
    @Json(name = "m")  val income: Long = 0L,
    @Json(name = "kel")  val outcome: Long? = 0L,
    @Json(name = "t")  val total: Long = 0L,
    @Json(name = "tvp")  val tvp: Long = 0L,
    @Json(name = "tv")  val tv: Long = 0L,
)
