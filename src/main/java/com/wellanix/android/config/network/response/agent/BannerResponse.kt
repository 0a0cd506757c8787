/*
 * Holds the banner list response, mapping each property to the JSON key in its @Json annotation
 * and using the declared default for any missing key.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.Banner
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * results and bannerList are non-null, so their adapter rejects a JSON null for those keys.
 */
@JsonClass(generateAdapter = true)
data class BannerResponse(

        @Json(name = "status")
        val status: String? = "",
        @Json(name = "success")
        val success: Boolean = false,
        @Json(name = "message")
        val message: String? = "",
        @Json(name = "results")
        val results: Int = 0,

        @Json(name = "rows")
        val bannerList: List<Banner> = ArrayList()

)
