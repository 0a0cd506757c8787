/*
 * Shows a list of categories and returns the picked key and value to the caller as an activity
 * result. On create it wires the close button, a CategorySearchWatcher on the search field and a
 * clear-selection button, then passes the caller's "category_key" to the adapter. It then fetches
 * categories with the stored access token on the IO scheduler and delivers them on the main
 * thread. CategoryConsumer or ConnectionErrorHandler writes the outcome into a local LiveData,
 * which a CategoryObserver watches with this activity's lifecycle. Every exit that sets a result
 * goes through finishWithResult.
 */
package com.wellanix.android.ui.transaction.category

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.transaction.CategoryConsumer
import app.transaction.ConnectionErrorHandler
import app.transaction.TransactionViewModel
import app.ui.category.CategoryAdapter
import app.ui.category.CategoryObserver
import app.ui.category.CategorySearchWatcher
import app.ui.category.CategorySelectListener
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Category
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

class CategoryActivity : BaseActivity() {
    val viewModel: TransactionViewModel by viewModel()
    val adapter = CategoryAdapter()
    var categories: MutableList<Category> = mutableListOf()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_category)

        val selectedCategoryKey = intent?.getStringExtra("category_key")

        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(CategorySearchWatcher(this))

        findViewById<AppCompatTextView>(R.id.tvDeleteSelected).setOnClickListener {
            // Clearing returns RESULT_OK with both category extras set to null.
            finishWithResult(null, null)
        }

        findViewById<AppCompatTextView>(R.id.tvDeleteSelected).visibility = if (!selectedCategoryKey.isNullOrEmpty()) View.VISIBLE else View.GONE

        // The incoming category key is stored in the adapter's selectedName field.
        adapter.selectedName = selectedCategoryKey
        adapter.notifyDataSetChanged()
        adapter.listener = CategorySelectListener(this)

        findViewById<RecyclerView>(R.id.rvCategory).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@CategoryActivity.adapter
        }

        // Load the categories with the stored access token (empty when none is stored)
        val categoriesLiveData = MutableLiveData<DataWrapper<List<Category>>>()
        val repository = viewModel.repository
        val token = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        // The subscription is kept in the view model's disposables rather than by the activity.
        viewModel.disposables.add(
            repository.transactionService.getCategories(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CategoryConsumer(categoriesLiveData), ConnectionErrorHandler(categoriesLiveData))
        )
        // LiveData gives a newly active observer the latest value, so registering after
        // subscribing does not miss the fetch result.
        categoriesLiveData.observe(this, CategoryObserver(this))
    }

    /**
     * Both extras are written even when null, so the caller always receives the category_key and
     * category_value keys with RESULT_OK.
     */
    fun finishWithResult(key: String?, value: String?) {
        val intent = Intent()
        intent.putExtra("category_key", key)
        intent.putExtra("category_value", value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
