/*
 * Shows a printable monthly sales page in a WebView, loaded from the server with the month and
 * year from the intent and the session's authorization header, and wires the back and print
 * buttons.
 */
package com.wellanix.android.ui.commerce.transaction.result

import android.os.Bundle
import app.ui.base.BaseActivity
import app.commerce.transaction.ui.ProcessDeliveryViewModel
import com.wellanix.android.R
import com.wellanix.android.utils.Constants
import kotlinx.android.synthetic.main.activity_print_commerce_transaction.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PrintTransactionClickHandler

class PrintCommerceTransactionActivity : BaseActivity() {

    companion object {
        private const val UNSET = 0
    }

    private val session by viewModel<ProcessDeliveryViewModel>()
    private var month: Int? = null
    private var year: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_commerce_transaction)

        // getIntExtra yields -1 when the extra is absent, so only a non-negative value is stored;
        // otherwise the field stays null.
        intent?.getIntExtra("month", -1)?.let { if (it > -1) month = it }
        intent?.getIntExtra("year", -1)?.let { if (it > -1) year = it }

        // The page request carries the session's authorization as a header
        val extraHeaders = HashMap<String, String>()
        // When no authorization is available, the map stays empty and the page loads without that
        // header.
        session.getAuthorization()?.let { extraHeaders["Authorization"] = it }

        val path = "${Constants.endPoint}printpage/ecommjualan?m=${month}&y=${year}"

        webView.loadUrl(path, extraHeaders)

        println(path)

        // Both buttons share one handler type, told apart by the first argument: 0 for back and 1
        // for print.
        btnBack.setOnClickListener(PrintTransactionClickHandler(0, this))
        btnPrint.setOnClickListener(PrintTransactionClickHandler(1, this))
    }
}
