/*
 * Holds an agent's login data for Realm and Moshi, mapping server keys such as "IDAgen" and
 * "token_expires" onto Kotlin property names.
 */
package com.wellanix.android.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.realm.RealmModel
import io.realm.annotations.RealmClass

/**
 * All parameters have defaults; data starts as a fresh UserToken but may be set to null.
 */
@RealmClass
@JsonClass(generateAdapter = true)
open class User(
    @Json(name = "IDAgen")
    var idAgent: String = "",

    @Json(name = "SureName")
    var sureName: String = "",

    @Json(name = "token_expires")
    var tokenExpires: String = "",

    @Json(name = "token_date")
    var tokenDate: String = "",

    @Json(name = "changepass")
    var changePass: Boolean = false,

    @Json(name = "data")
    var data: UserToken? = UserToken()
) : RealmModel {
    // The app's code reads these properties under these names too.
    val agentId get() = idAgent
    val userName get() = sureName
    /**
     * Like the two getters above, it has no backing field, and the JSON adapter neither reads nor
     * writes it.
     */
    val userToken get() = data
}
