/*
 * Holds one balance row mapped from JSON keys ending in _ph; every property has a default, and
 * only outcome may hold null.
 */
package com.wellanix.android.data.mart.balance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartBalance(
    @Json(name = "p_ph") val productName: String = "",
    @Json(name = "so_ph") val so: String = "",
    @Json(name = "m_ph") val income: Long = 0,
    @Json(name = "k_ph") val outcome: Long? = 0,
    @Json(name = "t_ph") val total: Long = 0,
    @Json(name = "tpv_ph") val tpv: Long = 0,
    @Json(name="th_ph") val totalValue: Long = 0
)
