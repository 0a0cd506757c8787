/*
 * Holds a response decoded from seven JSON keys, mapping version_name to versionName and filesize
 * to fileSize. Every property has a default used when its key is absent, and success and force
 * cannot be null.
 */
package com.wellanix.android.config.network.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionResponse(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "force")
    val force: Boolean = false,
    @Json(name = "version")
    val version: String? = "",
    @Json(name = "version_name")
    val versionName: String? = "",
    @Json(name = "filesize")
    val fileSize: String? = "",
    )
