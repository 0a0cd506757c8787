/*
 * Lets the user search a product list by name or barcode, set quantities and keep a cart whose
 * totals show in a bottom bar. onCreate wires the search box, the adapter's quantity listener and
 * four ActionClickListener ids, and loads the customer. When an "invoice_number" extra is present,
 * it also fetches that sale's items through the view model's repository. filterProducts narrows
 * products and passes the matches through syncProductsWithCart, which copies cart quantities onto
 * them before handing them to productAdapter. updateCart takes a product with its new quantity,
 * changes cartItems, and redraws the totals and the list.
 */
package com.wellanix.android.ui.transaction.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.core.util.DataWrapper
import app.transaction.product.ClearButtonWatcher
import app.transaction.product.CustomerObserver
import app.transaction.product.EmptyErrorConsumer
import app.transaction.product.ProductAdapter
import app.transaction.product.ProductItemClickListener
import app.transaction.product.ProgressShowConsumer
import app.transaction.product.SaleDetailConsumer
import app.transaction.product.SaleItemsObserver
import app.transaction.product.SearchEditorActionListener
import app.transaction.product.SearchProductViewModel
import app.ui.base.BaseActivity
import com.wellanix.android.R
import com.wellanix.android.data.sale.SaleItem
import com.wellanix.android.data.transaction.AdditionalCost
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.data.transaction.Product
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Locale
import kotlinx.android.synthetic.main.activity_search_product.*
import kotlinx.android.synthetic.main.activity_search_product.view.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.ActionClickListener

class SearchProductActivity : BaseActivity() {

    companion object {
        const val defaultMode = 0
    }

    val viewModel by lazy { getViewModel(SearchProductViewModel::class) }
    val productAdapter = ProductAdapter()
    /**
     * Cart entries are matched to listed products by pc, never by object identity.
     */
    val cartItems = ArrayList<Product>()
    /**
     * Source list for filterProducts; while it is empty, every search returns no rows.
     */
    var products: List<Product> = ArrayList()
    var additionalCosts: MutableList<AdditionalCost> = ArrayList()
    var customer = Customer()
    var category = ""
    /**
     * filterProducts changes the grid's span count only when this equals 2.
     */
    var viewMode = 1
    var invoiceNumber: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only a successful result for request 33 is handled; a null intent or an empty
            // barcode leaves the search untouched.
            resultCode == RESULT_OK && requestCode == 33 -> {
                val barcodeId = data?.getStringExtra("barcode")
                if (!barcodeId.isNullOrEmpty()) {
                    etSearch.setText(barcodeId)
                    // Puts the cursor after the inserted barcode.
                    etSearch.setSelection(barcodeId.length)
                    filterProducts(barcodeId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_product)

        category = intent.getStringExtra("category") ?: ""
        toolbar.tvTitle.setText(R.string.toolbar_search_product)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
        }
        etSearch.addTextChangedListener(ClearButtonWatcher(this))
        etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        productAdapter.currency = viewModel.getCurrency()
        productAdapter.quantityListener = ProductItemClickListener(this)
        // Starts as a single column.
        rvProduct.layoutManager = GridLayoutManager(this, 1)
        rvProduct.adapter = productAdapter
        ivClear.setOnClickListener(ActionClickListener(0, this))
        ivScan.setOnClickListener(ActionClickListener(1, this))
        ivViewMode.setOnClickListener(ActionClickListener(2, this))
        clCart.setOnClickListener(ActionClickListener(3, this))
        viewModel.loadCustomer().observe(this, CustomerObserver(this))
        // An empty invoice number is skipped just like a missing one.
        intent.getStringExtra("invoice_number")?.let { invoiceNumber ->
            if (invoiceNumber.isNotEmpty()) {
                this.invoiceNumber = invoiceNumber
                val saleItems = MutableLiveData<DataWrapper<List<SaleItem>>>()
                // The subscription is added to the view model's disposables rather than being
                // owned by the activity.
                val compositeDisposable = viewModel.disposables
                // The fetch runs on the io scheduler and delivers on the main thread.
                // ProgressShowConsumer is called on subscribe, results go to SaleDetailConsumer,
                // and errors go to EmptyErrorConsumer; all of them write to saleItems, which
                // SaleItemsObserver watches.
                val disposable = viewModel.repository.getSaleDetail(invoiceNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(ProgressShowConsumer(saleItems))
                    .subscribe(SaleDetailConsumer(saleItems), EmptyErrorConsumer)
                compositeDisposable.add(disposable)
                saleItems.observe(this, SaleItemsObserver(this))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws rows on return to the foreground so quantities held on the shared Product
        // objects show current values.
        productAdapter.notifyDataSetChanged()
    }

    fun filterProducts(value: String) {
        val itemsFiltered = mutableListOf<Product>()
        // Case-insensitive substring match on pn or barcode b in the default locale; for example,
        // "ab" matches a name "Fab". An empty value matches every product, and a scanned barcode
        // matches its product.
        itemsFiltered.addAll(products.filter { product ->
            val let = product.pn.toLowerCase(Locale.getDefault())
                .contains(value.toLowerCase(Locale.getDefault()))
            let || product.b.toLowerCase(Locale.getDefault())
            .contains(value.toLowerCase(Locale.getDefault()))
        })
        tvTotalItems.visibility = View.VISIBLE
        tvTotalItems.text = getString(R.string.transaction_total_search_products, itemsFiltered.size)
        // In view mode 2 an empty result drops to one column and any match uses two; other modes
        // keep the current span count.
        if (itemsFiltered.isEmpty() && viewMode == 2) {
            (rvProduct.layoutManager as GridLayoutManager).setSpanCount(1)
        } else if (itemsFiltered.isNotEmpty() && viewMode == 2) {
            (rvProduct.layoutManager as GridLayoutManager).setSpanCount(2)
        }
        syncProductsWithCart(itemsFiltered)
    }

    fun syncProductsWithCart(products: List<Product>) {
        // For each listed product, the cart item with the same pc takes the listing's name and the
        // listing takes the cart quantity; for example, cart pc "A" with quantity 3 shows 3 on row
        // "A".
        products.forEach { item ->
            cartItems.forEach {
                if (it.pc == item.pc) {
                    it.pn = item.pn
                    item.quantity = it.quantity
                }
            }
        }
        productAdapter.setProducts(products = products)
    }

    fun updateCartVisibility() {
        clCart.visibility = if (cartItems.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun updateCart(product: Product) {
        // Stays -1 when the product is not yet in the cart.
        var index = -1
        var totalQuantity = 0L
        var totalValue = 0L
        var totalPV = 0L
        // Applies the new quantity to the matching cart item, then sums quantity and amounts over
        // the whole cart.
        cartItems.forEachIndexed { i, item ->
            if (item.pc == product.pc) {
                item.quantity = product.quantity
                index = i
            }
            totalQuantity += item.quantity
            // pv is parsed as a double and truncated, so "12.9" with quantity 2 adds 24; a null or
            // non-numeric pv counts as 0.
            totalValue += (item.pv?.toDoubleOrNull()?.toLong() ?: 0L) * item.quantity
            totalPV += (item.pl?.toDoubleOrNull()?.toLong() ?: 0L) * item.quantity
        }
        when {
            // A product not yet in the cart is added only with a positive quantity, and its
            // amounts join the totals.
            index == -1 && product.quantity > 0 -> {
                totalQuantity += product.quantity
                totalValue += (product.pv?.toDoubleOrNull()?.toLong() ?: 0L) * product.quantity
                totalPV += (product.pl?.toDoubleOrNull()?.toLong() ?: 0L) * product.quantity
                cartItems.add(product)
            }
            // An existing product set to zero or below is removed from the cart.
            index > -1 && product.quantity <= 0 -> {
                cartItems.removeAt(index)
            }
        }
        // The Italian format groups thousands with dots, so 1234567 shows as "1.234.567".
        tvTotalQuantity.text = NumberFormat.getInstance(Locale.ITALY).format(totalQuantity)
        tvTotalPV.text = NumberFormat.getInstance(Locale.ITALY).format(totalValue)
        tvTotalValue.text = NumberFormat.getInstance(Locale.ITALY).format(totalPV)
        // Hides the cart bar once the last item is removed.
        updateCartVisibility()
        productAdapter.notifyDataSetChanged()
    }
}
