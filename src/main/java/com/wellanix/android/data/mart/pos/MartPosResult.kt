/*
 * Groups a POS response into header, item and payment lists, read from keys "header", "items" and
 * "payment", each empty when absent.
 */
package com.wellanix.android.data.mart.pos

import com.wellanix.android.data.transaction.TransactionItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartPosResult (
        @Json(name = "header") var headerList: List<PosHeader> = ArrayList(),
        @Json(name = "items") var itemList: List<TransactionItem> = ArrayList(),
        @Json(name = "payment") var paymentList: List<PosPayment> = ArrayList()
)
