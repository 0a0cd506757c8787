/*
 * Shows a cart as a bottom sheet with its products, additional costs and an optional voucher, and
 * keeps the quantity, PV and price totals up to date. The host fills the public fields (products,
 * additionalCosts, customer, voucher, category, invoice number) before the sheet is shown.
 * onActivityCreated then connects the adapters and buttons. The additional-cost editor (request
 * 44) and the voucher picker (request 55) return through onActivityResult, which changes the
 * shared lists or the voucher and then recomputes the totals. Every total is rebuilt from scratch
 * in recalculateTotals, which reads the view through requireView, so it may only run while the
 * view exists.
 */
package app.transaction.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting.formatCurrency
import app.core.util.Formatting.formatCurrencyString
import app.core.util.Formatting.formatLongItalian
import app.data.net.typeToken.AdditionalCostListToken
import app.data.net.typeToken.AdditionalCostListTypeToken
import app.transaction.product.ProductAdapter
import app.transaction.product.SearchProductViewModel
import app.ui.base.BaseBottomSheetFragment
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.data.transaction.AdditionalCost
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.data.transaction.Voucher
import com.wellanix.android.ui.transaction.additionalcost.AdditionalCostActivity
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity
import com.wellanix.android.ui.voucher.VoucherListActivity
import com.squareup.moshi.Moshi
import org.koin.androidx.viewmodel.ext.android.viewModel

class CartDetailSheet : BaseBottomSheetFragment() {

    val cartViewModel: SearchProductViewModel by viewModel()
    val productAdapter = ProductAdapter()
    private val additionalCostAdapter = AdditionalCostAdapter()

    /**
     * Values the host sets before showing the sheet; they are forwarded to the preview screen when
     * the user presses Process.
     */
    var invoiceNumber: String? = null
    var productListener: ProductChangeListener? = null
    var customer: Customer = Customer()
    var category: String = ""
    var appliedVoucher: Voucher? = null
    /**
     * The host's list is used as it is and edited in place by addOrUpdateProduct, and the product
     * adapter is given this same list.
     */
    var products: MutableList<Product> = mutableListOf()
    var additionalCosts: MutableList<AdditionalCost> = mutableListOf()

    /**
     * Cached results of recalculateTotals, reset to zero and summed again on every call.
     */
    private var totalQuantity = 0L
    private var totalPv = 0L
    private var totalPrice = 0L

    companion object {
        val TAG: String = CartDetailSheet::class.java.simpleName
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        productAdapter.currency = cartViewModel.getCurrency()
        productAdapter.setProducts(products)
        productAdapter.quantityListener = ProductSelectListener(this)
        requireView().findViewById<RecyclerView>(R.id.rvProduct).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = productAdapter
        }

        additionalCostAdapter.currency = cartViewModel.getCurrency()
        additionalCostAdapter.costs = additionalCosts
        // Serializes the current costs to JSON with Moshi and sends them to the editor; an empty
        // list is sent as an empty string, which onActivityResult also reads as "no costs".
        additionalCostAdapter.clickListener =
            object: AdditionalCostAdapter.ClickListener {
                override fun onItemClick() {
                    val list = if (additionalCosts.isNullOrEmpty()) {
                        ""
                    } else {
                        val jsonBuilder = Moshi.Builder()
                        val adapter =
                            jsonBuilder.build().adapter<MutableList<AdditionalCost>>(
                                AdditionalCostListTypeToken().type
                            )
                        adapter.toJson(additionalCosts)
                    }
                    // context is null once the fragment is detached, and in that case nothing is
                    // launched.
                    val intent = context?.let {
                        Intent(it, AdditionalCostActivity::class.java)
                            .putExtra("cost_type", list)
                    }
                    if (intent != null) {
                        // Request code 44 must match the first branch of onActivityResult.
                        startActivityForResult(intent, 44)
                    }
                }
            }

        requireView().findViewById<RecyclerView>(R.id.rvAdditionalCost).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = additionalCostAdapter
        }

        // Opens the voucher picker with request code 55, passing the customer's ci and the code of
        // the voucher in use, or null if there is none.
        requireView().findViewById<LinearLayout>(R.id.llVoucher).setOnClickListener {
            startActivityForResult(
                Intent(requireContext(), VoucherListActivity::class.java)
                    .putExtra("customer_id", customer.ci)
                    .putExtra("applied_voucher",  appliedVoucher?.code), 55
            )
        }

        requireView().findViewById<AppCompatButton>(R.id.btnBack).setOnClickListener {
            this.dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.btnProcess).setOnClickListener {
            // These casts succeed only while both lists are ArrayList instances; on the JVM,
            // mutableListOf produces one.
            val productList = products as ArrayList<Product>
            val additionalCostList = additionalCosts as ArrayList<AdditionalCost>
            Intent(requireContext(), PreviewTransactionActivity::class.java)
                .putParcelableArrayListExtra("product_list", productList)
                .putParcelableArrayListExtra("additional_cost", additionalCostList)
                .putExtra("voucher", appliedVoucher)
                .putExtra("category", category)
                .putExtra("invoice_number", invoiceNumber)
                .let { startActivity(it) }
        }

        // Wraps the repository's name/agent-id pair in a one-shot LiveData, so EventObserver gets
        // it once, when the view lifecycle becomes active.
        MutableLiveData<Pair<String?, String?>>().apply {
            value = cartViewModel.authRepository.getUserNameAndAgentId()
        }.observe(viewLifecycleOwner, EventObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing or empty JSON string, or JSON that Moshi parses to null, leaves the cost list
        // empty.
        if (resultCode == Activity.RESULT_OK && requestCode == 44) {
            val item = data?.getStringExtra("cost_type")
            val itemData: MutableList<AdditionalCost>
            if (item.isNullOrEmpty()) {
                itemData = mutableListOf()
            } else {
                val jsonBuilder = Moshi.Builder()
                val adapter =
                    jsonBuilder.build().adapter<MutableList<AdditionalCost>>(
                        AdditionalCostListToken().type
                    )
                itemData = adapter.fromJson(item) ?: mutableListOf()
            }
            // Clearing and refilling keeps the same list instance, so any other holder of
            // additionalCosts sees the edited costs.
            additionalCosts.clear()
            additionalCosts.addAll(itemData)
            additionalCostAdapter.costs = itemData
            additionalCostAdapter.notifyDataSetChanged()
            recalculateTotals()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 55) {
            // If the extra is missing, the voucher becomes null and the views return to the
            // no-voucher state.
            appliedVoucher = data?.getParcelableExtra("applied_voucher")
            refreshVoucherViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottom_sheet_cart_detail, container, false)
    }

    /**
     * Syncs the adapter with the products again and redraws the voucher area; refreshVoucherViews
     * ends by recomputing the totals, so they are also shown when the sheet first appears.
     */
    override fun onResume() {
        super.onResume()
        productAdapter.setProducts(products)
        refreshVoucherViews()
    }

    /**
     * Each product adds its quantity, plus PV and value multiplied by quantity, with the decimal
     * strings cut down to whole numbers. For example, value "12500.75" with quantity 3 adds 37500,
     * and null or non-numeric strings count as 0. Additional costs are added once each, not per
     * quantity.
     */
    private fun recalculateTotals() {
        totalQuantity = 0L
        totalPv = 0L
        totalPrice = 0L

        products.forEach { product ->
            totalQuantity += product.quantity.toLong()
            totalPv += (product.pv?.toDoubleOrNull()?.toLong() ?: 0) * product.quantity
            totalPrice += (product.value?.toDoubleOrNull()?.toLong() ?: 0) * product.quantity
        }

        additionalCosts.forEach { additionalCost ->
            totalPrice += additionalCost.nominal?.toDoubleOrNull()?.toLong() ?: 0L
        }

        if (appliedVoucher != null) {
            val voucherDiscount = appliedVoucher?.value?.toDoubleOrNull()?.toLong() ?: 0L
            // The discount is capped at the running total, so the price never goes below zero: a
            // total of 30000 with a 50000 voucher ends at 0.
            totalPrice -= if (voucherDiscount > totalPrice) totalPrice else voucherDiscount
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvTotalQuantity).apply {
            text = formatLongItalian(totalQuantity)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalPV).apply {
            text = formatLongItalian(totalPv)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalPrice).apply {
            text = formatCurrency(cartViewModel.getCurrency(), totalPrice)
        }
    }

    /**
     * Products are matched by pc, and a matching entry takes the new quantity in place. An unknown
     * product is added only if its quantity is positive, a known product whose quantity drops to
     * zero or below is removed, and an unknown product with zero quantity is ignored. If several
     * entries share a pc, all of them are updated but only the last match is removed.
     */
    fun addOrUpdateProduct(product: Product) {
        var searchedIndex = -1
        products.forEachIndexed { index, item ->
            if (item.pc == product.pc) {
                searchedIndex = index
                item.quantity = product.quantity
            }
        }

        if (searchedIndex == -1 && product.quantity > 0) {
            products.add(product)
        } else if (searchedIndex > -1 && product.quantity <= 0) {
            products.removeAt(searchedIndex)
            productAdapter.setProducts(products)
        }

        productAdapter.setProducts(products)
        recalculateTotals()
    }

    /**
     * Switches between the "no voucher" message and the applied-voucher details. The delete icon
     * clears the voucher and calls this method again, and every call ends by recomputing the
     * totals, so the discount is added or removed at once. requireView throws if the view has not
     * been created yet.
     */
    private fun refreshVoucherViews() {
        if (appliedVoucher == null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvVoucherMessage).isVisible = true
            requireView().findViewById<LinearLayout>(R.id.llVoucherUsed).isVisible = false
            requireView().findViewById<LinearLayout>(R.id.llDiscount).isVisible = false
            requireView().findViewById<AppCompatImageView>(R.id.ivIcon).apply {
                setImageResource(R.drawable.ic_chevron_right)
                setOnClickListener(null)
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvVoucherMessage).isVisible = false
            requireView().findViewById<LinearLayout>(R.id.llVoucherUsed).isVisible = true
            requireView().findViewById<LinearLayout>(R.id.llDiscount).isVisible = true
            requireView().findViewById<AppCompatImageView>(R.id.ivIcon).apply {
                setImageResource(R.drawable.ic_circle_delete)
                setOnClickListener {
                    appliedVoucher = null
                    refreshVoucherViews()
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvTotalDiscount).apply {
                text = getString(
                    R.string.voucher_discount_value,
                    formatCurrencyString(cartViewModel.getCurrency(), appliedVoucher?.value)
                )
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvVoucherName).apply {
                text = getString(
                    R.string.home_user_data,
                    appliedVoucher?.name,
                    appliedVoucher?.code
                )
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvVoucherValue).apply {
                text =
                    getString(
                        R.string.voucher_used,
                        formatCurrencyString(cartViewModel.getCurrency(), appliedVoucher?.value)
                    )
            }
        }
        recalculateTotals()
    }

    /**
     * The cart became empty, so there is nothing left to show.
     */
    fun onProductsEmpty() {
        dismiss()
    }

    interface ProductChangeListener {
        fun onProductChanged(product: Product)
    }
}
