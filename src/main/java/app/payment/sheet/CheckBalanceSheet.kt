/*
 * A bottom sheet that shows the balance of the payment method named in its "selected_payment"
 * argument. For e-wallet, the fetch waits for the password field's Done action in
 * BalanceEditorActionListener. For loan, the plafond is fetched as soon as the activity is created
 * and rendered by LoanBalanceObserver. Both paths read the repository, disposables and currency
 * from the shared PurchaseViewModel. Both post DataWrapper states into a LiveData observed with
 * this fragment as owner.
 */
package app.payment.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.payment.callbacks.ErrorResponseConsumer
import app.payment.callbacks.LoanLoadingStartConsumer
import app.payment.callbacks.LoanPlafondConsumer
import app.payment.callbacks.PurchaseViewModel
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PasswordVisibilityListener

class CheckBalanceSheet : BaseBottomSheetFragment() {
    companion object {
        @JvmField
        val TAG: String = CheckBalanceSheet::class.java.simpleName

        /**
         * Action codes passed to PasswordVisibilityListener, one for the visibility icon and one
         * for the back button.
         */
        const val CLICK_FOR_VISIBILITY = 0
        const val CLICK_FOR_BACK = 1
    }

    /**
     * Obtained from Koin; the observers and the editor listener reach the repository, disposables
     * and getCurrency through this property, so it must stay public.
     */
    val viewModel: PurchaseViewModel by viewModel()

    /**
     * Stays empty when the argument is missing; then neither balance layout is shown and no
     * request is sent.
     */
    var selectedPayment: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.bottom_sheet_check_balance, container, false)

    /**
     * requireView is usable here because onCreateView has already returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        selectedPayment = arguments?.getString("selected_payment") ?: ""
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = "${getString(R.string.balance_check)} of $selectedPayment"
        // For example, "E-WALLET" only reveals its layout and waits for the password, "PINJAMAN"
        // reveals its layout and fetches at once, and any other value leaves both layouts in their
        // inflated state.
        when (selectedPayment) {
            "E-WALLET" -> {
                requireView().findViewById<LinearLayout>(R.id.llEWalletBalance).visibility = View.VISIBLE
            }
            "PINJAMAN" -> {
                requireView().findViewById<LinearLayout>(R.id.llLoanBalance).visibility = View.VISIBLE
                val liveData = MutableLiveData<DataWrapper<*>>()
                val repository = viewModel.purchaseOrderRepository
                // Requests are sent with an empty token when none is stored
                val token = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
                // The subscription is held by the view model's disposables, which ties it
                // to the view model and not to this sheet's view.
                viewModel.disposables.add(repository.api.getLoanPlafond(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(LoanLoadingStartConsumer(liveData))
                        .subscribe(LoanPlafondConsumer(liveData), ErrorResponseConsumer(liveData)))
                // Observed with the fragment, not viewLifecycleOwner, so the observer follows the
                // fragment's lifecycle rather than its view's.
                liveData.observe(this, LoanBalanceObserver(this))
            }
        }

        // PasswordVisibilityListener receives this sheet together with the action code that picks
        // its behavior.
        requireView().findViewById<AppCompatImageView>(R.id.ivPasswordVisibility).setOnClickListener(PasswordVisibilityListener(CLICK_FOR_VISIBILITY, this))
        requireView().findViewById<AppCompatEditText>(R.id.etPassword).setOnEditorActionListener(BalanceEditorActionListener(this))
        requireView().findViewById<AppCompatButton>(R.id.btnBack).setOnClickListener(PasswordVisibilityListener(CLICK_FOR_BACK, this))
    }

    /**
     * Only delegates to super; subscriptions held in the view model's disposables are not cleared
     * here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
