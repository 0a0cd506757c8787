/*
 * Shows the outcome of a customer entry and offers follow-up actions. On create it wires three
 * buttons to click listeners. When a "customer_id" extra is present, it runs the repository's
 * customer search on the io scheduler and delivers the result on the main thread into a LiveData
 * that an observer renders. The home menu item returns to the main screen, and startEntryCustomer
 * swaps this screen for the customer entry screen.
 */
package com.wellanix.android.ui.customer.result

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import app.entry.result.CustomerSearchErrorConsumer
import app.entry.result.CustomerSearchSuccessConsumer
import app.entry.result.EntryResultObserver
import app.entry.result.EntryResultViewModel
import app.ui.base.BaseActivity
import com.wellanix.android.R
import com.wellanix.android.ui.customer.EntryCustomerActivity
import com.wellanix.android.ui.main.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_entry_result.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EntryResultClickListener

class EntryResultActivity : BaseActivity() {
    companion object {
        const val DEFAULT_ID = 0

        @JvmStatic
        fun startEntryCustomer(activity: EntryResultActivity, customerId: String?) {
            // The id goes under the same "customer_id" key that onCreate reads, and a null id is
            // stored as a null extra; finish() takes this screen off the back stack.
            val nextIntent = Intent(activity, EntryCustomerActivity::class.java)
                .putExtra("customer_id", customerId)
            activity.startActivity(nextIntent)
            activity.finish()
        }
    }

    val viewModel by viewModel<EntryResultViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entry_result)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // The three buttons share one listener type and differ only in the integer passed along
        // with the activity.
        btnPrintReceipt.setOnClickListener(EntryResultClickListener(0, this))
        btnEdit.setOnClickListener(EntryResultClickListener(1, this))
        btnAdd.setOnClickListener(EntryResultClickListener(2, this))

        // Without the extra, no search runs and no observer is attached.
        intent?.getStringExtra("customer_id")?.let { id ->
            // Load the customer in the background and show it on the main thread
            val result = MutableLiveData<Any>()
            // The subscription is held by the view model's disposables, not by this
            // activity.
            viewModel.disposables.add(
                viewModel.repository.searchCustomer(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CustomerSearchSuccessConsumer(result), CustomerSearchErrorConsumer(result))
            )
            // With the activity as lifecycle owner, updates arrive only while it is started, and
            // the observer is removed when it is destroyed.
            result.observe(this, EntryResultObserver(this))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_entry_customer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_home) {
            // CLEAR_TOP with NEW_TASK reuses a running main screen and drops the activities above
            // it; this one is finished as well.
            val launchMain =
                Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(launchMain)
            finish()
        }
        // Every item, including item_home, still falls through to super, whose result is returned.
        return super.onOptionsItemSelected(item)
    }
}
