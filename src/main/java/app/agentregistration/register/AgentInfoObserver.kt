/*
 * Fills the order details on the registration screen from a LiveData of DataWrapper values.
 * LOADING shows the activity's loading dialog, and SUCCESS and ERROR dismiss it first. On success
 * the OrderInfo is stored on the activity and copied into its text views, with the total formatted
 * and the note parsed as HTML. On error a retry action wrapping this observer is offered.
 */
package app.agentregistration.register

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import app.ui.widget.HtmlImageGetter
import app.ui.widget.ListTagHandler
import com.wellanix.android.R
import com.wellanix.android.data.agent.OrderInfo
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity
import java.text.NumberFormat
import java.util.Locale

class AgentInfoObserver<T>(val activity: RegisterAgentActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast throws ClassCastException if the observed LiveData emits anything other than a
        // DataWrapper.
        val data = t as DataWrapper<*>
        when (data.status) {
            ResultStatus.LOADING -> activity.showLoading()

            ResultStatus.SUCCESS -> {
                activity.dismissLoading()
                val result = data.data as OrderInfo?
                if (result != null) {
                    activity.orderInfo = result
                    activity.findViewById<AppCompatTextView>(R.id.tvName).text = result.cn
                    activity.findViewById<AppCompatTextView>(R.id.tvAddress).text = result.address
                    activity.findViewById<AppCompatTextView>(R.id.tvMobilePhone).text = result.hp
                    activity.findViewById<AppCompatTextView>(R.id.tvRank).text = result.ds
                    activity.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text =
                        result.invoiceNumber
                    val total = result.tvs?.let { if (it.isNotEmpty()) it.toDouble().toLong() else 0L } ?: 0L
                    activity.findViewById<AppCompatTextView>(R.id.tvTotal).text =
                        NumberFormat.getInstance(Locale.ITALY).format(total)
                    activity.findViewById<AppCompatTextView>(R.id.tvActivation).text = result.cas
                    val noteLabel = activity.findViewById<AppCompatTextView>(R.id.tvNote)
                    val tagCompat = SpannedString("")
                    val noteData = result.note
                    // A null note leaves the label's previous text in place.
                    if (noteData != null)
                        // API 24 and later use the overload with a mode flag, and older versions
                        // use the three-argument form. Both pass an image getter bound to this
                        // label and a list tag handler.
                        noteLabel.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                            noteData,
                            Html.FROM_HTML_MODE_LEGACY,
                            HtmlImageGetter(activity, noteLabel),
                            ListTagHandler()
                        ) else Html.fromHtml(
                            noteData,
                            HtmlImageGetter(activity, noteLabel),
                            ListTagHandler()
                        )
                }
            }

            ResultStatus.ERROR -> {
                activity.dismissLoading()
                // Without a message only the loading dialog is dismissed.
                data.errorMessage?.let {
                    activity.showError(it, RetryOrderAction(this))
                }
            }
        }
    }
}
