/*
 * Renders the loan plafond request's DataWrapper states into CheckBalanceSheet. On success, the
 * period is shown as a start-to-end phrase. The plafond, loan total and remaining balance are each
 * formatted with one currency symbol computed once per update. Errors go to the sheet's showError.
 */
package app.payment.sheet

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Formatting
import com.wellanix.android.R
import com.wellanix.android.data.payment.LoanPlafond
import java.util.Currency

class LoanBalanceObserver(private val sheet: CheckBalanceSheet) : Observer<DataWrapper<*>> {
    override fun onChanged(dataWrapper: DataWrapper<*>) {
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> {
                sheet.dismissLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                dataWrapper.data?.let {
                    // Any payload other than LoanPlafond throws ClassCastException.
                    val loan = it as LoanPlafond
                    // The symbol uses the locale tied to the currency, not the device locale.
                    // Currency.getInstance throws on an unknown code, which falls back to IDR.
                    val symbol = (try { Currency.getInstance(sheet.viewModel.getCurrency()) } catch (e: Exception) { Currency.getInstance("IDR") }).getSymbol(Formatting.localeForCurrency(sheet.viewModel.getCurrency()))

                    // Built as start date, the localized period connector string, then end date,
                    // separated by spaces.
                    sheet.requireView().findViewById<AppCompatTextView>(R.id.tvPeriod).text = "${loan.startDate} ${sheet.getString(R.string.purchase_loan_period_value)} ${loan.endDate}"
                    // Each of plafond, loanTotal and balance must be non-null, or the !! throws
                    // before the remaining fields are set.
                    sheet.requireView().findViewById<AppCompatTextView>(R.id.tvPlafond).text = Formatting.formatCurrency(symbol, loan.plafond!!)
                    sheet.requireView().findViewById<AppCompatTextView>(R.id.tvLoanTotal).text = Formatting.formatCurrency(symbol, loan.loanTotal!!)
                    sheet.requireView().findViewById<AppCompatTextView>(R.id.tvBalanceTotal).text = Formatting.formatCurrency(symbol, loan.balance!!)
                }
            }
            DataWrapper.Status.ERROR -> {
                dataWrapper.errorMessage?.let {
                    // Passes null as the second argument, so no action is attached to the error,
                    // unlike the password flow.
                    sheet.showError(it, null)
                }
            }
        }
    }
}
