package com.wellanix.android.ui.mart.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.mart.purchase.ui.InvoiceCodeListener
import app.mart.purchase.ui.LoadingStartConsumer
import app.mart.purchase.ui.MartPurchaseResponseConsumer
import app.mart.purchase.ui.MartPurchaseViewModel
import app.mart.purchase.ui.MartThrowableConsumer
import app.mart.purchase.ui.PurchaseListAdapter
import app.mart.purchase.ui.PurchaseRefreshListener
import app.mart.purchase.ui.PurchaseResetClickListener
import app.mart.purchase.ui.PurchaseResultObserver
import app.mart.purchase.ui.PurchaseScrollListener
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.data.mart.purchase.MartPurchase
import kotlinx.android.synthetic.main.activity_mart_purchase.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormatSymbols

class MartPurchaseActivity : BaseActivity() {

    //Check if we have filter applied as null, then we have all filter applied
    var month: Int? = null
    var year: Int? = null
    private var purchasesLiveData: MutableLiveData<DataWrapper<List<MartPurchase>>>? = null

    //Init our viewModel object
    val viewModel: MartPurchaseViewModel by viewModel()
    val adapter = PurchaseListAdapter()

    companion object {
        const val INITIAL_VALUE = 0
    }

    fun loadPurchases() {
        var monthVal = month
        var yearVal = year

        val llSearch = findViewById<LinearLayout>(R.id.llSearchInformation)

        // Null or negative values mean no filter: the search panel is hidden and month and year go
        // to the request unchanged.
        if (monthVal == null || yearVal == null || monthVal <= (- 1) || yearVal <= (-1)) {
            //Hide our search info panel
            llSearch.visibility = View.GONE
        } else {
            //Setup search info panel
            val tvSearch = findViewById<TextView>(R.id.tvSearch)
            val monthNames = DateFormatSymbols().months

            // Month names are indexed 0 to 11, so the stored 0-based month is used here before it
            // is shifted.
            tvSearch.text = getString(R.string.balance_search_filter_format, monthNames[monthVal], yearVal.toString())
            llSearch.visibility = View.VISIBLE

            //Convert the 0-based month index to a 1-based month for the request
            monthVal += 1
        }

        //Get all purchase history
        purchasesLiveData?.removeObservers(this)
        val liveData = MutableLiveData<DataWrapper<List<MartPurchase>>>()
        purchasesLiveData = liveData
        val repository = viewModel.repository
        // The !! throws if no access token is stored.
        val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
        // Each call starts a new request with its own LiveData and observer. For example, a month
        // of 4 (May) is sent as 5 with the year unchanged.
        viewModel.disposables.add(repository.api.getPurchases(token, monthVal, yearVal)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer(liveData))
                .subscribe(MartPurchaseResponseConsumer(liveData), MartThrowableConsumer(liveData)))
        liveData.observe(this, PurchaseResultObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //To check if the Request Code was coming from Search Activity
        if (resultCode == Activity.RESULT_OK && requestCode == 33) {
            // A missing Intent leaves both fields null. A missing extra reads as -1, which is
            // turned into null below.
            month = data?.getIntExtra("month", -1)
            year = data?.getIntExtra("year", -1)
            //Let's verify that each value is not default value, else, we set null
            if (month == -1) month = null
            if (year == -1) year = null
            //At this point all the search properties are set correctly, let's continue
            loadPurchases()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mart_purchase)

        //Setup toolbar
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_purchase)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        //Assign listener with respective ids
        refreshLayout.setOnRefreshListener(PurchaseRefreshListener(this))
        tvReset.setOnClickListener(PurchaseResetClickListener(this))
        adapter.clickListener = InvoiceCodeListener(this)

        rvPurchase.apply {
            addOnScrollListener(PurchaseScrollListener(this@MartPurchaseActivity))
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The qualified name is needed because a bare adapter inside apply refers to the
            // RecyclerView's own property.
            adapter = this@MartPurchaseActivity.adapter
        }

        //Start load purchase list
        loadPurchases()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sale, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_search) {
            //Start our filter activity with the current search data
            val monthSearch = month
            val yearSearch = year
            // A null month or year is still put as an extra, and the filter screen reads it back
            // as -1.
            val intent = Intent(this, MartPurchaseFilterActivity::class.java)
                    .putExtra("month", monthSearch)
                    .putExtra("year", yearSearch)

            //Open filter to let user input this data
            //This will deliver the data to onActivityResult
            startActivityForResult(intent, 33)
        }
        // The search item is not reported as handled and falls through to the superclass.
        return super.onOptionsItemSelected(item)
    }
}
