/*
 * A bottom sheet that asks for a password before processing an invoice. Clicks are routed through
 * PasswordClickListener by action code. Typing is watched by PasswordTextWatcher, which clears the
 * empty-password error. Process starts verification in SearchProductViewModel, and
 * PasswordResultObserver delivers a verified password to listener and dismisses the sheet.
 */
package app.payment.sheet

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
import app.transaction.product.SearchProductViewModel
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordSheet : BaseBottomSheetFragment() {
    /**
     * Receives the password only after verification succeeds.
     */
    interface PasswordListener {
        fun onPasswordEntered(password: String)
    }

    companion object {
        val TAG: String = PasswordSheet::class.java.simpleName

        /**
         * Codes that select the branch taken in PasswordClickListener.onClick.
         */
        const val CLICK_FOR_VISIBILITY = 0
        const val CLICK_FOR_CANCEL = 1
        const val CLICK_FOR_PROCESS = 2
    }

    val viewModel: SearchProductViewModel by viewModel()

    /**
     * Set by the caller; if null, a successful verification just closes the sheet.
     */
    var listener: PasswordListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.bottom_sheet_password, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing "invoice_number" argument sets null text, leaving the field blank.
        requireView().findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = arguments?.getString("invoice_number")

        requireView().findViewById<AppCompatEditText>(R.id.etPassword).addTextChangedListener(PasswordTextWatcher(this))
        requireView().findViewById<AppCompatImageView>(R.id.ivPasswordVisibility).setOnClickListener(PasswordClickListener(CLICK_FOR_VISIBILITY, this))
        requireView().findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener(PasswordClickListener(CLICK_FOR_CANCEL, this))
        requireView().findViewById<AppCompatButton>(R.id.btnProcess).setOnClickListener(PasswordClickListener(CLICK_FOR_PROCESS, this))
    }

    /**
     * target is typed Any and cast to PasswordSheet inside each branch, so any other target throws
     * ClassCastException on click.
     */
    class PasswordClickListener(private val action: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                CLICK_FOR_VISIBILITY -> {
                    val sheet = target as PasswordSheet
                    val etPassword: AppCompatEditText = sheet.requireView().findViewById(R.id.etPassword)
                    // Only the HideReturns transformation counts as visible; any other, including
                    // none, is treated as hidden, so that click reveals the text.
                    if (etPassword.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                        etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                        sheet.requireView().findViewById<AppCompatImageView>(R.id.ivPasswordVisibility).setImageResource(R.drawable.ic_visibility_off)
                    } else {
                        etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        sheet.requireView().findViewById<AppCompatImageView>(R.id.ivPasswordVisibility).setImageResource(R.drawable.ic_visibility)
                    }
                    // Puts the cursor at the end after the type change; blank text goes to 0, so
                    // three spaces give 0, not 3.
                    etPassword.setSelection(etPassword.text?.let { if (it.isBlank()) 0 else { it.length } } ?: 0)
                }
                CLICK_FOR_CANCEL -> {
                    (target as PasswordSheet).dismiss()
                }
                CLICK_FOR_PROCESS -> {
                    val sheet = target as PasswordSheet
                    val etPassword: AppCompatEditText = sheet.requireView().findViewById(R.id.etPassword)
                    // An empty field shows the error and a red border; PasswordTextWatcher turns
                    // it green again once text is typed.
                    if (etPassword.text.isNullOrEmpty()) {
                        sheet.requireView().findViewById<AppCompatTextView>(R.id.tvPasswordError).visibility = View.VISIBLE
                        sheet.requireView().findViewById<LinearLayout>(R.id.llPassword).setBackgroundResource(R.drawable.bg_rounded_border_red)
                    } else {
                        // Each press starts a new verification and adds a new observer tied to the
                        // view lifecycle.
                        sheet.viewModel.verifyPassword(etPassword.text.toString()).observe(sheet.viewLifecycleOwner, PasswordResultObserver(sheet))
                    }
                }
            }
        }
    }

    /**
     * Only delegates to super; no listeners or observers are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
