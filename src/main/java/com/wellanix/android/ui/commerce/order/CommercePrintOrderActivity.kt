/*
 * Hosts an InvoiceFragment for one invoice, built from the "invoice_number" extra (empty when
 * absent) together with the literal "order", and placed into the content container. The toolbar
 * shows its own title view with an up arrow.
 */
package com.wellanix.android.ui.commerce.order

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.transaction.print.InvoiceFragment
import app.ui.base.BaseActivity
import com.wellanix.android.R

class CommercePrintOrderActivity : BaseActivity() {
    private var invoiceNumber: String = ""
    private lateinit var fragment: InvoiceFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commerce_print_order)

        intent?.let {
            invoiceNumber = it.getStringExtra("invoice_number") ?: ""
        }

        with(findViewById<Toolbar>(R.id.toolbar)) {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_print)
            setSupportActionBar(this)

            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        fragment = InvoiceFragment.newInstance(invoiceNumber, "order")

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content, fragment)
        // Commits even if state was already saved, in which case this change can be lost on
        // restore. Because onCreate replaces the fragment every time, a recreated activity swaps
        // in a new instance.
        transaction.commitAllowingStateLoss()
    }
}
