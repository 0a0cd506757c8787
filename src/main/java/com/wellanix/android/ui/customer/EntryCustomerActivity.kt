/*
 * Runs a customer entry flow made of several fragment steps inside one content container. On a
 * fresh start, onCreate shows the first step. After recreation, it takes up the step fragments
 * that the fragment manager restored. switchFragment adds a step, hides the previous one, and can
 * record the change on the back stack. currentStep is reset in onCreate and read by onBackPressed
 * to restore the toolbar title. The home menu item shows a confirmation dialog whose listener is a
 * CustomerActivityCloser.
 */
package com.wellanix.android.ui.customer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.wellanix.android.R
import com.wellanix.android.ui.customer.entry.AddressProfessionFragment
import com.wellanix.android.ui.customer.entry.CustomerInformationFragment
import com.wellanix.android.ui.customer.entry.OtherInformationFragment
import app.ui.base.BaseActivity
import app.customer.entry.CustomerActivityCloser
import app.customer.entry2.PreviewCustomerFragment
import app.ui.dialog.ConfirmationDialog
import kotlinx.android.synthetic.main.activity_entry_customer.*

class EntryCustomerActivity : BaseActivity() {

    companion object {

        private const val UNSET = 0

        /**
         * Builds the intent that opens this screen; a null customerId is stored as is, and the
         * first step then receives null under the same key.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            customerId: String?
        ): Intent {

            return Intent(
                context,
                EntryCustomerActivity::class.java
            ).apply { putExtra("customer_id", customerId) }
        }
    }

    // Fresh instances are made with the activity; after recreation, onCreate swaps them for the
    // restored fragments of the same type.
    var customerInfoFragment = CustomerInformationFragment()
    var addressFragment = AddressProfessionFragment()
    var otherInfoFragment = OtherInformationFragment()
    var repository = PreviewCustomerFragment()

    // Reset to 1 in onCreate; onBackPressed compares it with 4.
    var currentStep = 1

    /**
     * Adds [toShow] to the content container and hides [toHide] instead of replacing it,
     * so the hidden fragment instance stays in the fragment manager.
     */

    fun switchFragment(
        toShow: Fragment,
        toHide: Fragment?,
        tag: String,
        isBackable: Boolean
    ) {

        // Because toShow is added rather than replaced, popping a backable entry removes toShow
        // and shows toHide again; a step added with isBackable false is not undone by back.
        supportFragmentManager.beginTransaction().apply {

            add(R.id.content, toShow)

            if (toHide != null) hide(toHide)
            if (isBackable) addToBackStack(tag)

            // commit throws IllegalStateException if it is called after the activity has saved its
            // state.
            commit()
        }
    }

    override fun onBackPressed() {
        // At step 4, the title is set back to the entry title before the default back handling
        // runs.
        if (currentStep == 4) {
            toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_entry_customer)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entry_customer)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_entry_customer)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        currentStep = 1

        val bundle = Bundle().apply { putString("customer_id", intent?.getStringExtra("customer_id")) }

        // The arguments go onto the freshly made first-step instance every time; on recreation,
        // that instance is then replaced by the restored one, which keeps its own arguments. In
        // that loop, fragments of other types are skipped, and if two share a type, the later one
        // in the list is kept.
        customerInfoFragment.arguments = bundle

        // The first step is not on the back stack, so pressing back here falls through to the
        // default handling.
        // On recreation the restored steps are taken up instead.
        if (savedInstanceState == null) {
            switchFragment(
                customerInfoFragment, null,
                CustomerInformationFragment.TAG, false
            )
        } else for (fragment in supportFragmentManager.fragments) when (fragment) {
            is CustomerInformationFragment -> customerInfoFragment = fragment
            is AddressProfessionFragment -> addressFragment = fragment
            is OtherInformationFragment -> otherInfoFragment = fragment
            is PreviewCustomerFragment -> repository = fragment
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_entry_customer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only the home item opens the confirmation dialog, and its listener is given this
        // activity.
        if (item.itemId == R.id.item_home) {

            val dialog = ConfirmationDialog.newInstance(
                title = getString(R.string.dialog_back_to_home_title),
                message = getString(R.string.dialog_back_to_home_message),
                listener = CustomerActivityCloser(this)
            )

            dialog.show(supportFragmentManager)
        }

        // The result comes from the superclass for every item, so handling of the home item is
        // also left to it.
        return super.onOptionsItemSelected(item)
    }

}
