/*
 * Shows a searchable product list for a purchase order, for an agent passed in the launching
 * intent. onCreate wires the search field, adapter and click listeners, then starts one or two Rx
 * requests whose results land in LiveData watched by observer classes that hold this activity.
 * onResume reloads savedProducts first and only then calls updateProductList, because that method
 * copies quantities from savedProducts into the displayed items. searchProducts filters
 * allProducts and sends the matches through the same updateProductList path, so quantities stay
 * consistent after a search.
 */
package com.wellanix.android.ui.purchaseorder.product

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager

import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.purchaseorder.OrderProduct
import app.core.util.DataWrapper
import app.purchaseorder.callback.ClearButtonWatcher
import app.purchaseorder.callback.ProductAdapter
import app.purchaseorder.callback.ProductOrderListErrorConsumer
import app.purchaseorder.callback.ProductOrderListLoadingConsumer
import app.purchaseorder.callback.ProductOrderListResponseConsumer
import app.purchaseorder.callback.ProductStateObserver
import app.purchaseorder.callback.ProductOrderListStateObserver
import app.purchaseorder.callback.PurchaseOrderProductViewModel
import app.purchaseorder.callback.PurchaseTempDetailErrorConsumer
import app.purchaseorder.callback.PurchaseTempDetailLoadingConsumer
import app.purchaseorder.callback.PurchaseTempDetailResponseConsumer
import app.purchaseorder.callback.QuantityChangeListener
import app.purchaseorder.callback.SearchActionListener
import app.ui.base.BaseActivity
import com.wellanix.android.ui.main.MainActivity

import d.f.a.b.e.o.p

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlinx.android.synthetic.main.activity_order_product.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.ClickListener

class OrderProductActivity : BaseActivity() {
    /**
     * Resolved lazily by Koin on first access, so the first use in onCreate creates or fetches the
     * view model.
     */
    val viewModel: PurchaseOrderProductViewModel by viewModel()
    val productAdapter = ProductAdapter()
    var agent: Item? = null
    /**
     * Refreshed in every onResume; updateProductList reads quantities from it, so a stale list
     * shows stale quantities.
     */
    var savedProducts: MutableList<OrderProduct> = mutableListOf()
    /**
     * The unfiltered source for searchProducts and onResume. Filtering never removes elements from
     * it, but updateProductList still writes quantities into its elements.
     */
    var allProducts: List<OrderProduct> = mutableListOf()
    /**
     * Set only when the intent carries a non-empty "order_temp" extra; otherwise it stays empty.
     */
    var salesCode = ""
    var notes = ""
    /**
     * Only the value 2 makes updateProductList change the grid span; onCreate starts the grid with
     * one column.
     */
    var viewMode = 1

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    fun updateProductList(products: List<OrderProduct>) {
        // Quantities are copied from savedProducts by matching code, so an item with no saved
        // entry always shows 0. The list objects are changed in place; a saved entry may be the
        // product itself, so its quantity is read before the product is written.
        products.forEach { product ->
            product.quantity = savedProducts.lastOrNull { it.pc == product.pc }?.quantity ?: 0
        }

        // In grid mode an empty list is shown in a single column
        if (products.isEmpty() && viewMode == 2) {
            // The cast throws ClassCastException if the layout manager is not a GridLayoutManager;
            // onCreate installs one before any list is shown.
            rvProduct.layoutManager.let { it as GridLayoutManager }
                .spanCount = 1
        } else if (products.isNotEmpty() && viewMode == 2) {
            rvProduct.layoutManager.let { it as GridLayoutManager }
                .spanCount = 2
        }

        // The whole list is replaced and every row is rebound, not just the changed ones.
        productAdapter.products = products
        productAdapter.notifyDataSetChanged()
    }

    fun searchProducts(key: String) {
        val products = ArrayList<OrderProduct>()
        val locale = Locale.getDefault()
        // Both sides are lowercased with the default locale for each comparison. An empty key
        // matches every product, since contains("") is true. For example, key "Ab" matches a b of
        // "xaby".
        products.addAll(allProducts.filter { product ->
            product.b.lowercase(locale).contains(key.lowercase(locale)) ||
                    product.pn.lowercase(locale)
                        .contains(key.lowercase(locale))
        })
        tvTotalItems.visibility = View.VISIBLE
        // Shows the match count, so 3 matches formats the string with 3; the label is not hidden
        // again in this file.
        tvTotalItems.text = getString(R.string.transaction_total_search_products, products.size)
        updateProductList(products)
    }

    fun updateOrderButton(total: Long) {
        btnListOrder.text = getString(R.string.purchase_order_list_order_button, total)
        // Zero or a negative total hides the order bar.
        if (total > 0) llListOrder.visibility = View.VISIBLE else llListOrder.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Barcode scan result
        if (resultCode == RESULT_OK && requestCode == 33) {
            // A missing or empty barcode is ignored. The cursor is moved to the end of the text
            // before the search runs.
            data?.getStringExtra("barcode")?.let { barcode ->
                if (barcode.isNotEmpty()) {
                    etSearch.setText(barcode)
                    etSearch.setSelection(barcode.length)
                    searchProducts(barcode)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_product)

        // May be null; then tvAgentName gets null text and code below becomes the string "null",
        // because toString on a null value gives "null".
        agent = intent.getParcelableExtra("agent")

        viewModel.initProducts()

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle)
            .setText(R.string.toolbar_search_product)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        etSearch.addTextChangedListener(ClearButtonWatcher(this))
        etSearch.setOnEditorActionListener(SearchActionListener(this))

        productAdapter.currency = viewModel.getCurrency()
        productAdapter.listener = QuantityChangeListener(this)
        // Starts in a single column to match the default viewMode of 1.
        rvProduct.layoutManager = GridLayoutManager(this, 1)
        rvProduct.adapter = productAdapter

        tvAgentName.text = agent?.key

        ivClear.setOnClickListener(ClickListener(0, this))
        ivScan.setOnClickListener(ClickListener(1, this))
        ivViewMode.setOnClickListener(ClickListener(2, this))
        btnListOrder.setOnClickListener(ClickListener(3, this))

        val code = agent?.value.toString()
        val productOrderListState = MutableLiveData<DataWrapper<Any>>()
        // Falls back to an empty token when the preference is absent, and the request is still
        // sent.
        val token = viewModel.purchaseOrderRepository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        // Work runs on the io scheduler and results arrive on the main thread, so the consumers
        // can write LiveData directly. The loading consumer fires at subscribe time, before any
        // response.
        viewModel.disposables.add(
            viewModel.purchaseOrderRepository.api.getProductByBarcode(token, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ProductOrderListLoadingConsumer(productOrderListState))
                .subscribe(
                    ProductOrderListResponseConsumer(productOrderListState),
                    ProductOrderListErrorConsumer(productOrderListState)
                )
        )
        // The observer is bound to this activity's lifecycle, so it only receives values while the
        // activity is started.
        productOrderListState.observe(this, ProductOrderListStateObserver(this))

        // This lambda parameter shadows the outer code variable. The temp detail is fetched only
        // when the extra is non-empty.
        intent?.getStringExtra("order_temp")?.let { code ->
            if (code.isNotEmpty()) {
                this.salesCode = code
                val purchaseTempState = MutableLiveData<DataWrapper<Any>>()
                viewModel.disposables.add(
                    viewModel.purchaseOrderRepository.getPurchaseTempDetail(salesCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(PurchaseTempDetailLoadingConsumer(purchaseTempState))
                        .subscribe(
                            PurchaseTempDetailResponseConsumer(purchaseTempState),
                            PurchaseTempDetailErrorConsumer(purchaseTempState)
                        )
                )
                purchaseTempState.observe(this, ProductStateObserver(this))
            }
        }

        // When the extra is absent, notes keeps its empty default.
        intent?.getStringExtra("notes")?.let {
            notes = it
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the menu_entry_customer resource for this screen.
        menuInflater.inflate(R.menu.menu_entry_customer, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // CLEAR_TOP removes activities above an existing MainActivity instead of stacking a
            // new copy on top of them.
            R.id.item_home -> {
                startActivity(
                    Intent(this, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }
        }

        // Returns the superclass result even when the home item was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // A fresh list replaces the old one on each resume, so changes made while another screen
        // was open are picked up.
        savedProducts = p.queryAll(OrderProduct::class.java).toMutableList()
        // Reapplies quantities to the full list rather than to the current search results, so an
        // active filter is replaced by all products.
        updateProductList(allProducts)
        // The sum of all saved quantities; for example, saved quantities 2 and 3 give a total of
        // 5, which labels and shows the order button.
        var total = 0L

        savedProducts.forEach {
            total += it.quantity
        }

        updateOrderButton(total)
    }
}
