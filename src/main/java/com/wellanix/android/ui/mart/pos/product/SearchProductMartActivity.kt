/*
 * Lets a point-of-sale user search a product list by name or barcode and build a cart, showing
 * running totals of quantity, value and price. onCreate wires the views to listener objects that
 * receive this activity and call back into its public members. When an invoice number arrives in
 * the intent, it fetches that invoice's products on an IO thread and delivers them to
 * ProductListObserver through LiveData. filterProducts narrows allProducts, and syncCartQuantities
 * copies the cart's quantities onto the shown rows. updateCart merges one product into cartItems
 * and rebuilds the totals; these methods all share cartItems, allProducts and the adapter.
 */
package com.wellanix.android.ui.mart.pos.product

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartInvoiceProduct
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.data.mart.pos.MartCustomer
import app.ui.base.BaseActivity
import app.ui.dialog.ConfirmationDialog
import app.mart.pos.callback.CustomerLoadingStart
import app.mart.pos.callback.CustomerViewModel
import app.mart.pos.callback.IgnoreErrorHandler
import app.mart.pos.callback.ListSuccessHandler
import app.mart.pos.product.view.ClearButtonTextWatcher
import app.mart.pos.product.view.CustomerObserver
import app.mart.pos.product.view.NavigateToMainAction
import app.mart.pos.product.view.ProductAdapter
import app.mart.pos.product.view.ProductListObserver
import app.mart.pos.product.view.SearchEditorActionListener
import app.mart.pos.product.view.SearchProductClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.MultiActionClickListener
import java.text.NumberFormat
import java.util.Locale

class SearchProductMartActivity : BaseActivity() {

    /**
     * Koin resolves this lazily on first access; onCreate reads the currency, customer LiveData,
     * disposables and repository from it.
     */
    val viewModel: CustomerViewModel by viewModel()

    companion object {
        const val DEFAULT_MODE = 0
        // Intent extra key; a non-empty value triggers the invoice product load in onCreate.
        private const val INVOICE_NUMBER = "invoice_number"
        // Only results carrying this request code and RESULT_OK are handled in onActivityResult.
        private const val SCAN_REQUEST_CODE = 33

        // Applies the quantity of the given product to the cart and refreshes the totals.
        @JvmStatic
        fun updateCart(activity: SearchProductMartActivity, product: MartProduct) {
            // The totals are rebuilt from scratch on each call instead of being adjusted
            // incrementally.
            var totalQuantity = 0L
            var totalPv = 0L
            var totalValue = 0L
            activity.cartItems.apply {
                var index = 0
                var position = -1
                // The matching cart item takes the new quantity before it is summed, so the totals
                // use it: A at price 100 and quantity 2, updated to 3, adds 300 to totalValue.
                forEach { item: MartProduct ->
                    if (item.productId == product.productId) {
                        item.quantity = product.quantity
                        position = index
                    }
                    val quantity = item.quantity.toLong()
                    totalPv += (item.productValue * quantity)
                    totalValue += (item.productPrice * quantity)
                    totalQuantity += quantity
                    index++
                }
                when {
                    // The loop never saw a product that is not yet in the cart, so its amounts are
                    // added here before it is appended; an absent product with quantity 0 or less
                    // is ignored.
                    position == -1 && product.quantity > 0 -> {
                        totalQuantity += product.quantity
                        totalPv += (product.productValue * product.quantity.toLong())
                        totalValue += (product.productPrice * product.quantity.toLong())
                        add(product)
                    }
                    // Removal waits until after forEach because changing the list while iterating
                    // it would throw; at quantity 0 the item already added nothing to the totals.
                    position > -1 && product.quantity <= 0 -> {
                        removeAt(position)
                    }
                }
            }
            // The Italian locale groups digits with dots, so 1234567 is shown as "1.234.567".
            activity.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).text =
                NumberFormat.getInstance(Locale.ITALY).format(totalQuantity)
            activity.findViewById<AppCompatTextView>(R.id.tvTotalPV).text =
                NumberFormat.getInstance(Locale.ITALY).format(totalPv)
            activity.findViewById<AppCompatTextView>(R.id.tvTotalValue).text =
                NumberFormat.getInstance(Locale.ITALY).format(totalValue)
            activity.updateCartVisibility()
            activity.adapter.notifyDataSetChanged()
        }
    }

    var invoiceNumber: String? = null
    val adapter = ProductAdapter()

    /**
     * Shared by updateCart, syncCartQuantities and updateCartVisibility; its items are the same
     * MartProduct objects the adapter may be showing.
     */
    val cartItems = mutableListOf<MartProduct>()
    var allProducts: List<MartProduct> = ArrayList()
    var customer = MartCustomer()
    /**
     * filterProducts changes the grid's span count only when this equals 2.
     */
    var viewMode = 1

    // Copies cart quantities onto the shown products and the product names onto the cart.
    fun syncCartQuantities(list: List<MartProduct>) {
        // The nested scan costs cart size times list size; shown products missing from the cart
        // keep whatever quantity they already had.
        for (cartItem in cartItems) {
            for (product in list) {
                if (cartItem.productId == product.productId) {
                    cartItem.productName = product.productName
                    product.quantity = cartItem.quantity
                }
            }
        }
        adapter.updateProducts(list)
    }

    fun filterProducts(query: String) {
        val filter = mutableListOf<MartProduct>()
        val current = Locale.getDefault()
        // Matches case-insensitively in the default locale, trying the name first and then the
        // barcode; an empty query matches every product, because any string contains "".
        filter.addAll(allProducts.filter { item: MartProduct ->
            var pass: Boolean = item.productName.toLowerCase(current)
                .contains(query.toLowerCase(current))
            if (!pass) {
                pass = item.barcode.toLowerCase(current).contains(query.toLowerCase(current))
            }
            pass
        })
        findViewById<AppCompatTextView>(R.id.tvTotalItems).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvTotalItems).text =
            getString(R.string.transaction_total_search_products, filter.size)
        // The cast depends on the GridLayoutManager installed in onCreate; an empty result drops
        // to one column and a non-empty one uses two.
        if (filter.isEmpty()) {
            if (viewMode == 2)
                (findViewById<RecyclerView>(R.id.rvProduct).layoutManager as GridLayoutManager).spanCount =
                    1
        } else {
            if (viewMode == 2)
                (findViewById<RecyclerView>(R.id.rvProduct).layoutManager as GridLayoutManager).spanCount =
                    2
        }
        syncCartQuantities(filter)
    }

    fun updateCartVisibility() {
        if (cartItems.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.clCart).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.clCart).visibility = View.GONE
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_CODE) {
            val barcode = data?.getStringExtra("barcode")
            if (!barcode.isNullOrEmpty()) {
                // Moves the cursor to the end of the inserted barcode.
                findViewById<AppCompatEditText>(R.id.etSearch).setText(barcode)
                findViewById<AppCompatEditText>(R.id.etSearch).setSelection(barcode.length)
                // Filters right away instead of waiting for an editor action.
                filterProducts(barcode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_product_mart)
        // The toolbar's own TextView carries the title; the action bar's built-in title is hidden
        // below so the two are not both shown.
        findViewById<Toolbar>(R.id.toolbar).apply {
            val title = findViewById<AppCompatTextView>(R.id.tvTitle)
            title.setText(R.string.toolbar_search_product)
        }
        setSupportActionBar(findViewById(R.id.toolbar))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(
            ClearButtonTextWatcher(
                this
            )
        )
        findViewById<AppCompatEditText>(R.id.etSearch).setOnEditorActionListener(
            SearchEditorActionListener(
                this
            )
        )
        // The currency is set before the adapter is attached, so the first bind already has it.
        adapter.currencyCode = viewModel.getCurrency()
        adapter.onProductClickListener = SearchProductClickListener(this)
        findViewById<RecyclerView>(R.id.rvProduct).apply {
            // Starts with one column; filterProducts assumes this manager is a GridLayoutManager.
            layoutManager = GridLayoutManager(this@SearchProductMartActivity, 1)
            adapter = this@SearchProductMartActivity.adapter
        }
        // The four views share one listener type, told apart by the integer passed along with the
        // activity.
        findViewById<AppCompatImageView>(R.id.ivClear).setOnClickListener(
            MultiActionClickListener(
                0,
                this@SearchProductMartActivity
            )
        )
        findViewById<AppCompatImageView>(R.id.ivScan).setOnClickListener(
            MultiActionClickListener(
                1, this@SearchProductMartActivity
            )
        )
        findViewById<AppCompatImageView>(R.id.ivViewMode).setOnClickListener(
            MultiActionClickListener(
                2, this@SearchProductMartActivity
            )
        )
        findViewById<ConstraintLayout>(R.id.clCart).setOnClickListener(
            MultiActionClickListener(
                3, this@SearchProductMartActivity
            )
        )
        viewModel.getCustomer().observe(this, CustomerObserver<Any>(this))
        val number = intent.getStringExtra(INVOICE_NUMBER)
        // This runs only for a non-null, non-empty extra; without it, no products are loaded here.
        if (number?.isNotEmpty() == true) {
            invoiceNumber = number
            // Loads the products of the invoice and shows them once they arrive.
            val products = MutableLiveData<DataWrapper<List<MartInvoiceProduct>>>()
            val disposables = viewModel.disposables
            val repository = viewModel.repository
            // The not-null assertion throws if the stored value is null.
            val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
            // The request runs on the IO scheduler and delivers on the main thread;
            // CustomerLoadingStart receives the LiveData when the subscription starts.
            val disposable = repository.api.getStoreProducts(token, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CustomerLoadingStart(products))
                .subscribe(ListSuccessHandler(products), IgnoreErrorHandler)
            // Stored in the view model's disposables so it can be disposed together with the
            // others.
            disposables.add(disposable)
            // Bound to this activity's lifecycle, so updates stop once it is destroyed.
            products.observe(this, ProductListObserver<Any>(this))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_entry_customer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.item_home -> {
                // Going home first asks for confirmation; NavigateToMainAction receives this
                // activity for the navigation.
                val notice = ConfirmationDialog.newInstance(
                    getString(R.string.dialog_back_to_home_title),
                    getString(R.string.dialog_back_to_home_message),
                    NavigateToMainAction(this)
                )
                notice.show(supportFragmentManager)
            }
        }
        // Still delegates to super, so items not matched above, such as the home-as-up arrow, keep
        // their default handling.
        return super.onOptionsItemSelected(item)
    }
    
    override fun onResume() {
        super.onResume()
        // Redraws every row when the activity returns to the foreground, picking up quantity
        // changes made to the shared product objects.
        adapter.notifyDataSetChanged()
    }
}
