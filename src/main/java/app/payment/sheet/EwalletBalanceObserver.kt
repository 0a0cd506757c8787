/*
 * Renders the e-wallet balance request's DataWrapper states into CheckBalanceSheet. On success it
 * formats the balance with a currency symbol from the view model's currency code. On error it
 * reveals the password error text, showing either a string resource or the raw message.
 */
package app.payment.sheet

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Formatting
import com.wellanix.android.R
import com.wellanix.android.data.payment.EwalletBalance
import java.util.Currency

class EwalletBalanceObserver(private val sheet: CheckBalanceSheet) : Observer<DataWrapper<*>> {
    override fun onChanged(dataWrapper: DataWrapper<*>) {
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> {
                sheet.dismissLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                dataWrapper.data?.let {
                    // The success payload is assumed to be an EwalletBalance; any other type
                    // throws ClassCastException.
                    val eWallet = it as EwalletBalance
                    // The fallback only swaps the Currency; the locale is still looked up with the
                    // original, unrecognised code.
                    val symbol = (try { Currency.getInstance(sheet.viewModel.getCurrency()) } catch (e: Exception) { Currency.getInstance("IDR") }).getSymbol(Formatting.localeForCurrency(sheet.viewModel.getCurrency()))
                    sheet.requireView().findViewById<AppCompatTextView>(R.id.tvEwalletBalance).text = Formatting.formatCurrency(
                            symbol,
                            eWallet.balance!!
                    )
                }
            }
            DataWrapper.Status.ERROR -> {
                // A null error message leaves the error text hidden.
                dataWrapper.errorMessage?.let {
                    sheet.requireView().findViewById<AppCompatTextView>(R.id.tvPasswordError).visibility = View.VISIBLE
                    // A numeric message is a string resource id, as showError reads it.
                    sheet.requireView().findViewById<AppCompatTextView>(R.id.tvPasswordError).text =
                        try { sheet.getString(it.toInt()) } catch (e: Exception) { it }
                }
            }
        }
    }
}
