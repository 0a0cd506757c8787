/*
 * Menu entry with a numeric id and a name, each taking its default when absent from JSON.
 */
package com.wellanix.android.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Menu(
    @Json(name = "id")
    var id: Int = 0,
    @Json(name = "name")
    var name: String = ""
)
