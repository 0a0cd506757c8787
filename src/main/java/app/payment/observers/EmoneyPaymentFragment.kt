/*
 * Shows a bottom sheet that confirms a single payment of a given total and, for the HNICASH and
 * E-WALLET methods, runs an OTP step before reporting back. The method and total come in through
 * the arguments written by newInstance, are read in onCreate, and the views are filled and wired
 * in onActivityCreated. Once a customer is known, an initial OTP request fills in the phone
 * number; "send OTP" asks again with the entered nominal and, on success, locks the nominal and
 * shows the OTP field. "Process" sends nominal and OTP and, on success, passes both to
 * listener.onConfirm and closes the sheet, while other methods confirm directly after validate.
 */
package app.payment.observers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.core.util.DataWrapper
import app.core.util.Formatting
import app.core.util.Status
import app.transaction.TransactionViewModel
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.data.transaction.Otp
import com.wellanix.android.ui.mart.pos.payment.MartPaymentActivity
import kotlinx.android.synthetic.main.bottom_sheet_emoney.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmoneyPaymentFragment : BaseBottomSheetFragment() {

  val viewModel: TransactionViewModel by viewModel()

  /**
   * Set by the caller; when it is null, a confirmed payment still closes the sheet but reports
   * nothing.
   */
  var listener: EmoneyPaymentListener? = null

  companion object {
    val TAG: String = EmoneyPaymentFragment::class.java.simpleName

    /**
     * The keys written here are the ones onCreate reads back; a missing total reads as 0.
     */
    fun newInstance(payment: String, totalPrice: Long): EmoneyPaymentFragment {
      val fragment = EmoneyPaymentFragment()
      val args = Bundle()
      args.putString("payment", payment)
      args.putLong("total_price", totalPrice)
      fragment.arguments = args
      return fragment
    }
  }

  private var totalPrice: Long = 0
  private var paymentMethod = ""
  /**
   * Both stay empty until the customer observer at the end of onActivityCreated fires, so OTP
   * requests sent before that carry empty values.
   */
  private var customerId = ""
  private var customerCode = ""

  interface EmoneyPaymentListener {
    fun onConfirm(nominal: String, otp: String?)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.bottom_sheet_emoney, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing method becomes "", which takes the non-OTP path in every branch below.
    paymentMethod = arguments?.getString("payment") ?: ""
    totalPrice = arguments?.getLong("total_price") ?: 0
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    tvTitle.text =
      getString(R.string.transaction_confirmation_payment_title, paymentMethod)

    // Only these two exact method strings get the OTP section; every other value, including "", is
    // handled like cash.
    if (paymentMethod == "HNICASH" || paymentMethod == "E-WALLET") {
      tvMessage.text =
        getString(R.string.transaction_confirmation_payment_message)
      llOtp.visibility = View.VISIBLE
    } else {
      tvMessage.text =
        getString(R.string.transaction_confirmation_payment_cash_message)
      llOtp.visibility = View.GONE
    }

    tvTotalPrice.text =
      Formatting.formatCurrency(viewModel.getCurrency(), totalPrice)

    // Used by the send-OTP button. A success with data reveals OTP entry, while a success with no
    // data changes nothing.
    val formObserver = object : Observer<DataWrapper<Otp>> {
      override fun onChanged(wrapper: DataWrapper<Otp>) {
        when (wrapper.status) {
          Status.LOADING -> {
            showLoading()
          }
          Status.SUCCESS -> {
            dismissLoading()
            val color = ContextCompat.getColor(
              requireContext(),
              R.color.dark
            )
            wrapper.data?.let { otp ->
              tvPhoneNumber.setText(otp.phoneNumber)
              etOtp.visibility = View.VISIBLE
              // Once an OTP has been issued, the nominal can no longer be edited, so the amount
              // submitted later with the OTP is the one it was requested for.
              etNominal.isEnabled = false
              etNominal.setTextColor(color)
              llPhoneNumber.visibility = View.VISIBLE
              btnSendOtp.visibility = View.GONE
            }
          }
          Status.ERROR -> {
            dismissLoading()
            // A failure without a message shows nothing. The retry action calls registerDevice.
            wrapper.errorMessage?.let { message ->
              showError(message) { viewModel.registerDevice(createRedirect()) }
            }
          }
          else -> {}
        }
      }
    }

    btnCancel.setOnClickListener { dismiss() }

    btnSendOtp.setOnClickListener {
      // validate runs before either OTP request; a method other than the two below passes
      // validation but sends nothing.
      if (validate()) {
        when (paymentMethod) {
          "HNICASH" ->
            viewModel.requestOtpByChannel(
              etNominal.text.toString(),
              "",
              totalPrice,
              customerId,
              customerCode
            )
              .observe(viewLifecycleOwner, formObserver)
          "E-WALLET" ->
            viewModel.requestOtp(etNominal.text.toString(), "", totalPrice, customerId, customerCode)
              .observe(viewLifecycleOwner, formObserver)
        }
      }
    }

    btnProcess.setOnClickListener {
      // The OTP branches only check that an OTP was typed; the nominal is not validated again
      // here.
      when (paymentMethod) {
        "HNICASH" -> if (validateOtp())
          // This is the same call as the send step but carries the typed OTP, and its new observer
          // confirms on success.
          viewModel.requestOtpByChannel(
            etNominal.text.toString(),
            etOtp.text.toString(),
            totalPrice,
            customerId,
            customerCode
          )
            .observe(
              viewLifecycleOwner,
              object : Observer<DataWrapper<Otp>> {
                override fun onChanged(wrapper: DataWrapper<Otp>?) {
                  wrapper?.let {
                    when (it.status) {
                      Status.LOADING -> {
                        showLoading()
                      }
                      Status.SUCCESS -> {
                        dismissLoading()
                        val nom = etNominal.text.toString()
                        val otp = etOtp.text.toString()

                        listener?.onConfirm(nom, otp)
                        dismiss()
                      }
                      // A failure only hides the loading indicator; no message is shown and the
                      // sheet stays open.
                      Status.ERROR -> {
                        dismissLoading()
                      }
                      else -> {}
                    }
                  }
                }
              }
            )

        "E-WALLET" -> if (validateOtp())
          viewModel.requestOtp(
            etNominal.text.toString(),
            etOtp.text.toString(),
            totalPrice,
            customerId,
            customerCode
          )
            .observe(
              viewLifecycleOwner,
              object : Observer<DataWrapper<Otp>> {
                override fun onChanged(wrapper: DataWrapper<Otp>?) {
                  wrapper?.let {
                    when (it.status) {
                      Status.LOADING -> {
                        showLoading()
                      }
                      Status.SUCCESS -> {
                        dismissLoading()
                        val nom = etNominal.text.toString()
                        val otp = etOtp.text.toString()

                        listener?.onConfirm(nom, otp)
                        dismiss()
                      }
                      Status.ERROR -> {
                        dismissLoading()
                      }
                      else -> {}
                    }
                  }
                }
              }
            )

        else -> if (validate()) {
          // Non-OTP methods confirm with a null OTP and make no server request.
          val nom = etNominal.text.toString()
          listener?.onConfirm(nom, null)
          dismiss()
        }
      }
    }

    // In a mart sale the customer who pays is the stored MartCustomer, not the core sale's Customer.
    val martCustomer = (activity as? MartPaymentActivity)?.viewModel?.getCustomer()?.value
    (if (martCustomer != null) MutableLiveData(Customer(ci = martCustomer.customerId)) else viewModel.getCustomer()).observe(
      viewLifecycleOwner,
      object : Observer<Customer?> {
        override fun onChanged(customer: Customer?) {
          customer?.let {
            // Both values are reused by every later OTP request from the buttons.
            customerId = it.t
            customerCode = it.ci
            val observer = object : Observer<DataWrapper<Otp>> {
              override fun onChanged(wrapper: DataWrapper<Otp>?) {
                wrapper?.let {
                  when (it.status) {
                    Status.LOADING  -> {
                      showLoading()
                    }
                    Status.SUCCESS  -> {
                      dismissLoading()
                      wrapper.data?.let { otp ->
                        tvPhoneNumber.setText(otp.phoneNumber)
                      }
                    }
                    Status.ERROR  -> {
                      dismissLoading()
                      it.errorMessage?.let { message ->
                        showError(message) { viewModel.registerDevice(createRedirect()) }
                      }
                    }
                    else -> {}
                  }
                }
              }
            }
            // The first request carries an empty nominal and OTP and a null total; its success
            // only shows the phone number and leaves the OTP field hidden.
            if (paymentMethod == "HNICASH") {
              viewModel.requestOtpByChannel("", "", null, customerId, customerCode)
                .observe(viewLifecycleOwner, observer)
            } else if (paymentMethod == "E-WALLET") {
              viewModel.requestOtp("", "", null, customerId, customerCode)
                .observe(viewLifecycleOwner, observer)
            }
          }
        }
      }
    )
  }

  /**
   * Fails on empty text or on an amount above totalPrice, showing an error in each case; an amount
   * equal to the total passes.
   */
  fun validate(): Boolean {
    if (etNominal.text.isNullOrEmpty()) {
      showErrorResource(R.string.transaction_additional_cost_empty_nominal)
      return false
    }

    val nominal = etNominal.text.toString()
      .let {
        // The text is parsed as a double and truncated, so "150000.9" becomes 150000; text that
        // does not parse counts as 0 and passes the limit check.
        if (it.isNotEmpty()) it.toDoubleOrNull()?.toLong() ?: 0L else 0L
      }
    if (nominal > totalPrice) {
      showErrorMessage("Nominal pembayaran terlalu besar")
      return false
    }

    return true
  }

  fun validateOtp(): Boolean {
    // Blank covers whitespace-only input, so "  " is rejected.
    if (etOtp.text.isNullOrBlank()) {
      showErrorResource(R.string.transaction_confirmation_otp_hint)
      return false
    }
    return true
  }
}
