/*
 * Shows a customer preview where the user must enter a password before saving. onCreateView
 * inflates the layout, and onActivityCreated then wires the password visibility toggle, a text
 * watcher and the save button. Saving runs the repository password check off the main thread and
 * feeds its loading, result and error states into a fresh live data that CustomerSubmitObserver
 * follows.
 */
package app.customer.entry2

import android.os.Bundle
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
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
import app.data.net.LiveDataUtils
import app.ui.base.BaseFragment
import com.wellanix.android.R
import com.wellanix.android.data.entry.EntryCustomer

class PreviewCustomerFragment : BaseFragment() {
    companion object {
        val TAG: String = PreviewCustomerFragment::class.java.simpleName
    }

    var customer: EntryCustomer? = null

    /**
     * Resolved on first access through LiveDataUtils with this fragment and two null arguments.
     */
    val viewModel: CustomerViewModel by lazy {
        LiveDataUtils.getViewModel(this, CustomerViewModel::class, null, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_customer, container, false)
    }

    /**
     * Runs after onCreateView, so view is set here; each view!! in the handlers throws if the
     * fragment's view is gone when they run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<AppCompatImageView>(R.id.ivPasswordVisibility).setOnClickListener {
            // HideReturnsTransformationMethod means the text is currently shown, so this branch
            // masks it again with the visibility-off icon; otherwise it reveals the text.
            if (view!!.findViewById<AppCompatEditText>(R.id.etPassword).getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                view!!.findViewById<AppCompatEditText>(R.id.etPassword).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                view!!.findViewById<AppCompatEditText>(R.id.etPassword)
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
                view!!.findViewById<AppCompatImageView>(R.id.ivPasswordVisibility)
                    .setImageResource(R.drawable.ic_visibility_off);
            } else {
                view!!.findViewById<AppCompatEditText>(R.id.etPassword).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                view!!.findViewById<AppCompatEditText>(R.id.etPassword)
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                view!!.findViewById<AppCompatImageView>(R.id.ivPasswordVisibility)
                    .setImageResource(R.drawable.ic_visibility);
            }

            // Places the cursor after the text; null or blank text, such as three spaces, gives
            // position 0 rather than 3.
            var length = 0;
            if (view!!.findViewById<AppCompatEditText>(R.id.etPassword).getText() != null
                && !view!!.findViewById<AppCompatEditText>(R.id.etPassword).getText()!!
                    .isBlank()
            ) {
                length = view!!.findViewById<AppCompatEditText>(R.id.etPassword).getText()!!
                    .length;
            }

            view!!.findViewById<AppCompatEditText>(R.id.etPassword).setSelection(length)
        }

        view!!.findViewById<AppCompatEditText>(R.id.etPassword)
            .addTextChangedListener(PasswordTextWatcher(this))

        view!!.findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener {
            // Only null or empty text fails here, so whitespace-only input still goes to the
            // server check; failure shows the error text and a red border.
            if (view!!.findViewById<AppCompatEditText>(R.id.etPassword).getText() == null
                || view!!.findViewById<AppCompatEditText>(R.id.etPassword).getText()!!
                    .isEmpty()
            ) {
                view!!.findViewById<AppCompatTextView>(R.id.tvPasswordError).setVisibility(View.VISIBLE)
                view!!.findViewById<LinearLayout>(R.id.llPassword)
                    .setBackgroundResource(R.drawable.bg_rounded_border_red)
            } else {
                val customerViewModel = viewModel
                val password = view!!.findViewById<AppCompatEditText>(R.id.etPassword).getText().toString()

                // Publishes loading, result and error of the request to liveData
                val liveData = MutableLiveData<DataWrapper<*>>()
                val disposables = customerViewModel.disposables
                // The request runs on the io scheduler, and results are delivered on the main
                // thread before the consumers touch liveData.
                val single = customerViewModel.transactionRepository.checkPassword(password).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                val scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                // doOnSubscribe sets loading before the request starts; any response goes through
                // PasswordResultConsumer, and a thrown error through ConnectionErrorConsumer's
                // HTTP code mapping.
                val observer = single.observeOn(scheduler)
                    .doOnSubscribe(ShowLoadingConsumer<io.reactivex.disposables.Disposable>(liveData))
                    .subscribe(PasswordResultConsumer<Any?>(liveData), ConnectionErrorConsumer<Throwable>(liveData))
                // The subscription is kept in the view model's disposables instead of being
                // dropped.
                disposables.add(observer)

                // Each click creates a new live data and observer, both bound to the view
                // lifecycle so observation stops with the view.
                liveData.observe(
                    this@PreviewCustomerFragment.viewLifecycleOwner,
                    CustomerSubmitObserver(this@PreviewCustomerFragment)
                )
            }
        }
    }

    /**
     * Observes the view model's customers again on every resume, with the view lifecycle as owner.
     */
    override fun onResume() {
        super.onResume()

        viewModel.getCustomers()
            .observe(this@PreviewCustomerFragment.viewLifecycleOwner, CustomerDetailsObserver(this))
    }
}
