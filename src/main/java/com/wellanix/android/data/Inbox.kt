package com.wellanix.android.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One inbox message ("rows" of the notification list and detail). isBc marks a broadcast to every
 * agent; isRead false shows the message as new.
 */
@JsonClass(generateAdapter = true)
data class Inbox(
    @Json(name = "id")
    var id: String? = null,
    @Json(name = "isBc")
    var isBc: Boolean = false,
    @Json(name = "isRead")
    var isRead: Boolean = false,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "description")
    var description: String? = null,
    @Json(name = "date")
    var date: String? = null,
    @Json(name = "image")
    var image: String? = null,
    @Json(name = "url")
    var url: String? = null
)
