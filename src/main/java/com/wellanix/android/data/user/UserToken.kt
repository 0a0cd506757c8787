/*
 * Realm- and Moshi-mapped pair of an app id and a token string, both defaulting to empty; User
 * embeds it as data.
 */
package com.wellanix.android.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
@JsonClass(generateAdapter = true)
open class UserToken(
    @Json(name = "app_id")
    var appId: String = "",

    @Json(name = "token")
    var token: String = ""
) : RealmModel
