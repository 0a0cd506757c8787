/*
 * Hosts a print screen that shows one of two fragments, an invoice view and a shipping view, in a
 * single content container. onCreate reads the invoice number and page from the intent, builds
 * both fragments once with those values, and shows the invoice fragment first. replaceFragment
 * swaps the container's content outright, and the tab listener is handed the activity itself.
 */
package com.wellanix.android.ui.commerce.transaction.detail.print

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.wellanix.android.R
import app.ui.base.BaseActivity
import app.transaction.print.CommercePrintTabListener
import app.transaction.print.InvoiceFragment
import app.transaction.print.ShippingFragment
import kotlinx.android.synthetic.main.activity_commerce_print_transaction.*

class CommercePrintTransactionActivity : BaseActivity() {

    // Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var invoiceFragment: InvoiceFragment

    lateinit var shippingFragment: ShippingFragment

    private var invoiceNumber = ""
    // Both stay empty strings when the intent lacks the matching extra.
    private var page = ""

    fun replaceFragment(fragment: Fragment) {

        println("pilih ${fragment.javaClass.name}")

        // replace drops whatever fragment is in the container, and commitAllowingStateLoss lets
        // the swap run even after state was saved, though the change may then not be restored.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, fragment)
            commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commerce_print_transaction)

        intent?.getStringExtra("invoice_number")?.let { invoiceNumber = it }
        intent?.getStringExtra("page")?.let { page = it }

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_print)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Both fragments are built once, with the same invoice number and page. Inside apply the
        // bare names would be the fragment's own (empty) fields, hence the qualified ones.
        invoiceFragment = InvoiceFragment.newInstance(invoiceNumber, page)
        shippingFragment = ShippingFragment().apply {
            arguments = Bundle().apply {
                putString("invoice_number", this@CommercePrintTransactionActivity.invoiceNumber)
                putString("page", this@CommercePrintTransactionActivity.page)
            }
        }

        tabLayout.addOnTabSelectedListener(CommercePrintTabListener(this))

        replaceFragment(invoiceFragment)
    }
}
