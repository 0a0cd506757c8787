package com.wellanix.android.config.network.response

import com.wellanix.android.data.agent.RegistrationHistory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * Data class untuk data Response sejarah pendaftaran.
 *
 */
@JsonClass(generateAdapter = true)
data class RegistrationHistoryResponse (
    @Json(name = "status")
    val status : String? = "",

    @Json(name = "success")
    val success : Boolean = false,

    @Json(name = "message")
    val message : String? = "",

    @Json(name = "results")
    val results : Int = 0,

    @Json(name = "rows")
    val historyList : List<RegistrationHistory> = arrayListOf()
)
