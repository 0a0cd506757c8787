/*
 * Parses sample JSON into the app's response and model classes with a Moshi that has no factories
 * added, so every parse depends on an adapter supplied for that class. The tests cover renamed
 * keys with a nested object, a list inside a response with status fields and numbers sent as
 * strings, and a generic BaseResponse whose type is built with Types.
 */
package com.wellanix.android

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.config.network.response.agent.BannerResponse
import com.wellanix.android.config.network.response.balance.BalanceResponse
import com.wellanix.android.config.network.response.transaction.PasswordResponse
import com.wellanix.android.data.Inbox
import com.wellanix.android.data.user.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app's own generated adapters, found by Moshi as the app's Retrofit converter finds them. */
class ResponseAdaptersTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun readsOneObjectWithANestedObject() {
        // The JSON keys differ from the property names (IDAgen to idAgent, changepass to
        // changePass, app_id to appId), so the adapter must carry the mapping.
        val user = moshi.adapter(User::class.java).fromJson(
            """{"IDAgen":"A001","SureName":"Toko Satu","changepass":true,"data":{"app_id":"APP1","token":"t1"}}"""
        )!!
        assertEquals("A001", user.idAgent)
        assertEquals("Toko Satu", user.sureName)
        assertTrue(user.changePass)
        assertEquals("APP1", user.data!!.appId)
        assertEquals("t1", user.data!!.token)
        // absent keys keep their defaults
        assertEquals("", user.tokenExpires)
    }

    @Test
    fun readsAListWithTheStatusFields() {
        // results and unknown are not asserted; the parse must still succeed with them present,
        // and so and m arrive as strings holding numbers.
        val response = moshi.adapter(BalanceResponse::class.java).fromJson(
            """{"status":"00","success":true,"message":"OK","results":2,"unknown":[1],
               "saldo":[{"pn":"Sabun","pc":"P001","so":"15","m":10,"kel":8,"t":17,"tvp":34,"tv":255000},
                        {"pn":"Madu","pc":"P002","m":"12","t":10}]}"""
        )!!
        assertEquals("00", response.status)
        assertTrue(response.success)
        assertEquals("OK", response.message)
        // saldo fills balance, in the order of the JSON array.
        assertEquals(listOf("Sabun", "Madu"), response.balance.map { it.productName })
        assertEquals(8L, response.balance[0].outcome)
        // m is the string "12" in the second row yet reads as 12L, so a numeric string is accepted
        // for a Long.
        assertEquals(12L, response.balance[1].income)
        assertEquals(255000L, response.balance[0].tv)
    }

    @Test
    fun readsTheGenericRowsAndTheWrittenModels() {
        // Types.newParameterizedType builds BaseResponse<List<Inbox>>, so the generic adapter
        // knows the row type.
        val type = Types.newParameterizedType(BaseResponse::class.java,
            Types.newParameterizedType(List::class.java, Inbox::class.java))
        val response = moshi.adapter<BaseResponse<List<Inbox>>>(type).fromJson(
            """{"status":"003","success":false,"message":"expired","errors":{"id":3,"reason":"token"},
               "rows":[{"id":"7","isBc":true,"title":"Hi","date":"2024-05-01"}]}"""
        )!!
        assertEquals("003", response.status)
        assertFalse(response.success)
        // The errors object fills error, and rows fills data.
        assertEquals("token", response.error!!.reason)
        val inbox = response.data!!.single()
        assertEquals("7", inbox.id)
        assertTrue(inbox.isBc)
        // isRead is absent from the JSON and reads as false.
        assertFalse(inbox.isRead)
        assertEquals("Hi", inbox.title)

        val banners = moshi.adapter(BannerResponse::class.java).fromJson(
            """{"success":true,"rows":[{"id":"0","title":"Reminder","description":"01-05-2024 10:00:00"}]}"""
        )!!
        // Here rows fills bannerList instead of data.
        assertEquals("Reminder", banners.bannerList.single().title)

        val password = moshi.adapter(PasswordResponse::class.java).fromJson(
            """{"success":true,"errors":{"message":"ST01"}}"""
        )!!
        // PasswordResponse reads errors with a message key, unlike the id and reason of
        // BaseResponse's error.
        assertEquals("ST01", password.error!!.message)
    }
}
