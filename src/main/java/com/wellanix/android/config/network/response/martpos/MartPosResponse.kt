/*
 * Holds the reply of a point-of-sale call: status, a success flag, a message, two invoice-number
 * strings read from the keys msg and msg2, and an errors object. Each property that is missing
 * from the JSON falls back to a companion constant or to a fresh TransactionError.
 */
package com.wellanix.android.config.network.response.martpos

import com.wellanix.android.config.network.response.transaction.TransactionError
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use MartPosResponseJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class MartPosResponse(
        @Json(name = "status")
        val status: String? = DEFAULT_STATUS,

        @Json(name = "success")
        val success: Boolean = DEFAULT_SUCCESS,

        @Json(name = "message")
        val message: String? = DEFAULT_MESSAGE,

        @Json(name = "msg")
        val invoiceNumber: String? = DEFAULT_INVOICE_NUMBER,

        @Json(name = "msg2")
        val encryptedInvoiceNumber: String? = DEFAULT_INVOICE_NUMBER_ENCRYPTED,

        @Json(name = "errors")
        var error: TransactionError? = TransactionError()
) {
    // The app's code reads these properties under these names too.
    val isSuccess get() = success


    /**
     * These empty-string and false defaults apply only when a key is absent; an explicit JSON null
     * still yields null.
     */
    companion object {
        const val DEFAULT_STATUS = ""
        const val DEFAULT_SUCCESS = false
        const val DEFAULT_MESSAGE = ""
        const val DEFAULT_INVOICE_NUMBER = ""
        const val DEFAULT_INVOICE_NUMBER_ENCRYPTED = ""
    }
}
