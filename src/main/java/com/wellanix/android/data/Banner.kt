package com.wellanix.android.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One news item, notice or banner ("rows" of BannerResponse). An id of "0" marks the reminder notice,
 * whose description holds its date as dd-MM-yyyy HH:mm:ss; otherwise description is HTML.
 */
@JsonClass(generateAdapter = true)
data class Banner(
    @Json(name = "id")
    var id: String? = null,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "description")
    var description: String? = null,
    @Json(name = "image")
    var image: String? = null,
    @Json(name = "url")
    var url: String? = null
)
