/*
 * Holds a category list reply decoded by Moshi, where every property has a default used when its
 * JSON key is absent.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.transaction.Category
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "results") val results: Int = 0,
    @Json(name = "jualan") val categoryList: List<Category> = arrayListOf()
)
