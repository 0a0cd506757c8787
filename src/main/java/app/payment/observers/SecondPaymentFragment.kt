/*
 * Shows a bottom sheet for the second part of a split payment. It displays the total, the first
 * method and amount, and the remainder, prefills the nominal with that remainder and confirms it
 * through the same OTP flow used for single payments. onCreate reads the arguments and computes
 * remainingAmount, which onActivityCreated displays and writes into the nominal field before
 * wiring the buttons. For HNICASH and E-WALLET, a customer observer sends an initial OTP request,
 * "send OTP" requests one for the entered nominal, and "process" submits nominal and OTP, then
 * calls listener.onConfirm and closes on success; other methods confirm directly after validate.
 */
package app.payment.observers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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
import kotlinx.android.synthetic.main.bottom_sheet_second_payment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.Serializable

class SecondPaymentFragment : BaseBottomSheetFragment() {

  val viewModel: TransactionViewModel by viewModel()

  var listener: SecondPaymentListener? = null

  companion object {
    val TAG: String = SecondPaymentFragment::class.java.simpleName

    /**
     * firstNominal is passed as text and parsed in onCreate; firstPayment only fills a label.
     */
    fun newInstance(
      payment: String,
      firstPayment: String,
      firstNominal: String,
      totalPrice: Long
    ): SecondPaymentFragment {
      val fragment = SecondPaymentFragment()
      val args = Bundle()
      args.putString("payment", payment)
      args.putString("first_payment", firstPayment)
      args.putString("first_nominal", firstNominal)
      args.putLong("total_price", totalPrice)
      fragment.arguments = args
      return fragment
    }
  }

  private var totalPrice: Long = 0
  /**
   * This is the total minus the first nominal; it stays 0 when no first nominal was passed.
   */
  private var remainingAmount: Long = 0
  var paymentMethod = ""
  var customerId = ""
  var customerCode = ""

  interface SecondPaymentListener : Serializable {
    fun onConfirm(nominal: String, otp: String?)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.bottom_sheet_second_payment, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.getString("payment")?.let { paymentMethod = it }
    // This must run before the first-nominal block, which subtracts from totalPrice.
    arguments?.getLong("total_price")?.let { totalPrice = it }
    arguments?.getString("first_nominal")?.let {
      // With a total of 100000 and a first nominal of "40000.5", the first amount is 40000 and the
      // remainder is 60000. Text that does not parse counts as 0, leaving the whole total, and a
      // first nominal above the total makes the remainder negative.
      val firstAmount = if (it.isNotEmpty()) it.toDoubleOrNull()?.toLong() ?: 0L else 0L
      remainingAmount = totalPrice - firstAmount
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    tvTitle.text =
      getString(R.string.transaction_confirmation_payment_title, paymentMethod)

    // The message is the same for every method, whereas the single-payment sheet varies it by
    // method.
    tvMessage.text =
      getString(R.string.transaction_confirmation_payment_second_message)

    // Only these two exact strings show the OTP section; all others, including "", take the direct
    // path.
    if (paymentMethod == "HNICASH" || paymentMethod == "E-WALLET") {
      llOtp.visibility = View.VISIBLE
    } else {
      llOtp.visibility = View.GONE
    }

    // The total shown is the full price, not the remainder, and validate also checks against the
    // full total.
    tvTotalPrice.text =
      Formatting.formatCurrency(viewModel.getCurrency(), totalPrice)
    arguments?.getString("first_payment")
      ?.let {
        tvFirstPaymentLabel.text =
          getString(R.string.transaction_confirmation_payment_first_nominal, it)
      }
    arguments?.getString("first_nominal")
      ?.let {
        // The first amount is formatted from the raw text as passed in, while the remainder below
        // is formatted from the parsed Long.
        tvFirstPayment.text =
          Formatting.formatCurrencyString(viewModel.getCurrency(), it)
      }
    tvRemaining.text =
      Formatting.formatCurrency(viewModel.getCurrency(), remainingAmount)

    // The nominal starts at the remainder but stays editable until an OTP request succeeds with
    // data.
    etNominal.setText(remainingAmount.toString())

    // Used by send-OTP and by the HNICASH initial request. A success with data locks the nominal,
    // shows the OTP field and hides the send button.
    val formObserver = object : Observer<DataWrapper<Otp>> {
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
                etOtp.visibility = View.VISIBLE
                etNominal.isEnabled = false
                llPhoneNumber.visibility = View.VISIBLE
                btnSendOtp.visibility = View.GONE
              }
            }
            Status.ERROR   -> {
              dismissLoading()
              // A failure without a message shows nothing. The retry action calls registerDevice
              // rather than repeating the original request.
              it.errorMessage?.let { message ->
                showError(message) { viewModel.registerDevice(createRedirect()) }
              }
            }
            else -> {}
          }
        }
      }
    }

    btnCancel.setOnClickListener { dismiss() }

    btnSendOtp.setOnClickListener {
      // validate is checked before either OTP request; with any other method nothing is sent.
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
          // This is the same call as the send step but carries the typed OTP, with a new observer
          // that confirms on success.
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
                      Status.LOADING  -> {
                        showLoading()
                      }
                      Status.SUCCESS  -> {
                        dismissLoading()
                        val nom = etNominal.text.toString()
                        val otp = etOtp.text.toString()

                        listener?.onConfirm(nom, otp)
                        dismiss()
                      }
                      // A failure only hides the loading indicator; no message appears and the
                      // sheet stays open.
                      Status.ERROR   -> {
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
                      Status.LOADING  -> {
                        showLoading()
                      }
                      Status.SUCCESS  -> {
                        dismissLoading()
                        val nom = etNominal.text.toString()
                        val otp = etOtp.text.toString()

                        listener?.onConfirm(nom, otp)
                        dismiss()
                      }
                      Status.ERROR   -> {
                        dismissLoading()
                      }
                      else -> {}
                    }
                  }
                }
              }
            )

        else -> if (validate()) {
          // Non-OTP methods confirm with a null OTP and make no request.
          val nom = etNominal.text.toString()
          listener?.onConfirm(nom, null)
          dismiss()
        }
      }
    }

    // Stores the id and code used by every later OTP request; until this fires they are "". Each
    // emitted customer starts a new initial request and adds another observer.
    // In a mart sale the customer who pays is the stored MartCustomer, not the core sale's Customer.
    val martCustomer = (activity as? MartPaymentActivity)?.viewModel?.getCustomer()?.value
    (if (martCustomer != null) MutableLiveData(Customer(ci = martCustomer.customerId)) else viewModel.getCustomer()).observe(
      viewLifecycleOwner,
      object : Observer<Customer?> {
        override fun onChanged(customer: Customer?) {
          customer?.let {
            customerId = it.t
            customerCode = it.ci
            if (paymentMethod == "HNICASH") {
              // HNICASH reuses formObserver, so a successful initial request already reveals the
              // OTP field and locks the nominal, unlike the E-WALLET branch below.
              viewModel.requestOtpByChannel("", "", null, customerId, customerCode)
                .observe(viewLifecycleOwner, formObserver)
            } else if (paymentMethod == "E-WALLET") {
              // This observer only shows the phone number on success, leaving the OTP field hidden
              // until send-OTP succeeds.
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
              // The initial request carries an empty nominal and OTP and a null total.
              viewModel.requestOtp("", "", null, customerId, customerCode)
                .observe(viewLifecycleOwner, observer)
            }
          }
        }
      }
    )
  }

  /**
   * Fails on empty text or on an amount above totalPrice, not above remainingAmount; an amount
   * equal to the full total passes.
   */
  fun validate(): Boolean {
    if (etNominal.text.isNullOrEmpty()) {
      showErrorResource(R.string.transaction_additional_cost_empty_nominal)
      return false
    }

    val nominal = etNominal.text.toString()
      .let {
        // "60000.9" parses to 60000; text that does not parse counts as 0 and passes the limit
        // check.
        if (it.isNotEmpty()) it.toDoubleOrNull()?.toLong() ?: 0L else 0L
      }
    if (nominal > totalPrice) {
      showErrorMessage("Nominal pembayaran terlalu besar")
      return false
    }

    return true
  }

  fun validateOtp(): Boolean {
    // Blank covers whitespace-only input as well as empty text.
    if (etOtp.text.isNullOrBlank()) {
      showErrorResource(R.string.transaction_confirmation_otp_hint)
      return false
    }
    return true
  }
}
