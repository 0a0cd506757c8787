/*
 * Bottom sheet that shows the cart's products with running totals of quantity, PV and price, and
 * lets the user go back or proceed to a preview screen. The caller fills products, invoice number
 * and listeners through the setters before the sheet is shown; the same products list is then
 * shared by the adapter, CartButtonListener and the stock check. A product tap goes through
 * CartProductClickListener to updateProduct, which edits the list and recomputes totals, while
 * StockObserver may later clamp the quantity and call updateProduct again.
 */
package app.mart.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting
import app.data.net.LiveDataUtils
import app.mart.pos.callback.CustomerViewModel
import app.mart.pos.product.view.ProductAdapter
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.data.mart.pos.MartCustomer

class CartBottomSheet : BaseBottomSheetFragment() {

    /**
     * Built on first access, which happens in onActivityCreated when the currency is read.
     */
    internal val viewModel: CustomerViewModel by lazy {
        LiveDataUtils.getViewModel(this, CustomerViewModel::class, null, null)
    }

    internal val adapter = ProductAdapter()

    /**
     * Owned by this sheet and edited in place; CartButtonListener casts it to ArrayList, which the
     * default value satisfies.
     */
    internal var products: MutableList<MartProduct> = arrayListOf()
    private var customer = MartCustomer()
    internal var listener: CartProductListener? = null
    /**
     * Empty means no invoice; StockObserver only clamps to maxQuantity when this is non-empty.
     */
    internal var invoiceNumber = ""

    private var totalQuantity = 0L
    private var totalPv = 0L
    private var totalPrice = 0L

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Adapter setup
        adapter.currencyCode = viewModel.getCurrency()
        adapter.updateProducts(this.products)
        adapter.onProductClickListener = CartProductClickListener(this)
        val rvProduct = requireView().findViewById<RecyclerView>(R.id.rvProduct)
        rvProduct.layoutManager = LinearLayoutManager(rvProduct.context)
        rvProduct.adapter = adapter

        // Button back
        val btnBack = requireView().findViewById<AppCompatButton>(R.id.btnBack)
        btnBack.setOnClickListener(
            CartButtonListener.attach(
                this,
                CartButtonListener.BACK_TYPE
            )
        )

        // Button process
        val btnProcess = requireView().findViewById<AppCompatButton>(R.id.btnProcess)
        btnProcess.setOnClickListener(
            CartButtonListener.attach(
                this,
                CartButtonListener.PROCESS_TYPE
            )
        )

        val pairData = MutableLiveData<Pair<Any?, Any?>>()
        pairData.value = viewModel.authRepository.getUserNameAndAgentId()
        pairData.observe(viewLifecycleOwner, ProductListObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_sheet_mart_cart,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Re-syncs the list and totals each time the sheet resumes, such as after the preview activity
     * closes; this needs the view, which exists by this point.
     */
    override fun onResume() {
        super.onResume()
        adapter.updateProducts(this.products)
        updateTotals()
    }

    /**
     * Recomputes from scratch: PV and price are per-unit values times quantity, so items of 2 ×
     * 1500 and 1 × 500 give quantity 3 and price 3500.
     */
    fun updateTotals() {

        totalQuantity = 0L
        totalPv = 0L
        totalPrice = 0L
        for (product in this.products) {
            totalQuantity += product.quantity
            totalPv += product.productValue * product.quantity
            totalPrice += product.productPrice * product.quantity
        }
        val tvTotalQuantity = requireView().findViewById<TextView>(R.id.tvTotalQuantity)
        tvTotalQuantity.text = Formatting.formatLongItalian(totalQuantity)
        val tvTotalPv = requireView().findViewById<TextView>(R.id.tvTotalPV)
        tvTotalPv.text = Formatting.formatLongItalian(totalPv)
        val tvTotalPrice = requireView().findViewById<TextView>(R.id.tvTotalPrice)
        tvTotalPrice.text = Formatting.formatCurrency(
            viewModel.getCurrency(),
            totalPrice
        )
    }

    /**
     * A null customer leaves the previous one in place.
     */
    fun setCustomer(customer: MartCustomer?) {
        if (customer != null) this.customer = customer
    }

    fun setListener(listener: CartProductListener?) {
        this.listener = listener
    }

    /**
     * Appends rather than replaces, so calling it twice duplicates entries.
     */
    fun setProducts(products: MutableList<MartProduct>) {
        for (it in products) {
            this.products.add(it)
        }
    }

    fun setInvoiceNumber(number: String?) {
        if (number != null) invoiceNumber = number
    }

    /**
     * Every entry with the same productId takes the new quantity, and index ends at the last
     * match. An unknown product with quantity above 0 is added as the same object; a known one at
     * 0 or below is removed. For example, setting an existing product to 0 removes it, and the
     * recomputed totals no longer include it.
     */
    fun updateProduct(product: MartProduct) {

        var index = -1
        for ((i, it) in products.withIndex()) {
            if (it.productId == product.productId) {
                it.quantity = product.quantity
                index = i
            }
        }

        if (index == -1 && product.quantity > 0) {
            this.products.add(product)
        } else if (index > -1 && product.quantity <= 0) {
            this.products.removeAt(index)
            adapter.updateProducts(this.products)
        }

        adapter.updateProducts(this.products)
        updateTotals()
    }

    interface CartProductListener {
        fun onProductSelected(product: MartProduct)
    }

    companion object {
        val TAG = CartBottomSheet::class.java.simpleName
    }
}
