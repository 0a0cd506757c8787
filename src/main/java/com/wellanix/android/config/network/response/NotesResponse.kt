package com.wellanix.android.config.network.response

import com.wellanix.android.data.purchaseorder.Notes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Notes Response
 */
@JsonClass(generateAdapter = true)
data class NotesResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int? = 0,
    @Json(name = "rows") val list: List<Notes> = arrayListOf()
)
