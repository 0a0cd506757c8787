package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.Banner

/**
 * Banner列表响应
 */
@JsonClass(generateAdapter = true)
data class BannerResponse(
        @Json(name = "status") val status: String? = "",
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "message") val message: String? = "",
        @Json(name = "results") val results: Int = 0,
        @Json(name = "rows") val bannerList: MutableList<Banner> = mutableListOf()
)
