/*
 * Reacts to the state of a transaction submission wrapped in DataWrapper: loading shows a progress
 * indicator, success moves on to the result screen, and error re-enables the process button and
 * shows the message. On success the invoice number from the wrapper is passed on with the
 * activity's additional costs and products, each serialized to JSON with Moshi, and the preview
 * activity finishes. The error dialog's action calls registerDevice on the activity's view model
 * with a LoginRedirect.
 */
package app.transaction.preview

import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.data.net.typeToken.AdditionalCostListTypeToken
import app.data.net.typeToken.ProductListTypeToken
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.ui.transaction.TransactionActivity
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity
import com.wellanix.android.ui.transaction.result.TransactionResultActivity
import com.squareup.moshi.Moshi
import com.wellanix.android.data.transaction.AdditionalCost
import com.wellanix.android.data.transaction.Product

class PreviewStateObserver<T>(private val activity: PreviewTransactionActivity) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        val result = value as DataWrapper<String?>
        when (result.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                // A success with null data only dismisses loading and stays on the preview screen.
                if (result.data != null) {
                    val invoiceNumber = result.data
                    val additionalCost = activity.additionalCosts
                    val products = activity.products

                    // An empty list becomes an empty string rather than a JSON array, so the
                    // result screen receives either serialized items or empty text.
                    val additionalCostString =
                        if (additionalCost.isEmpty()) {
                            ""
                        } else {
                            val adapter = Moshi.Builder().build().adapter<List<AdditionalCost>>(
                                AdditionalCostListTypeToken().getType()
                            )
                            adapter.toJson(additionalCost)
                        }

                    val productString = if (products.isEmpty()) {
                        ""
                    } else {
                        val adapter = Moshi.Builder().build().adapter<List<Product>>(
                            ProductListTypeToken().getType()
                        )
                        adapter.toJson(products)
                    }

                    // Starts three screens in this order: MainActivity with
                    // FLAG_ACTIVITY_CLEAR_TOP, then TransactionActivity with
                    // FLAG_ACTIVITY_NEW_TASK, then the result screen, which is started last.
                    val intentHome = Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intentHome)

                    val intentTrx = Intent(activity, TransactionActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intentTrx)

                    val intent = Intent(activity, TransactionResultActivity::class.java)
                        .putExtra("invoice_number", invoiceNumber)
                        .putExtra("additional_cost", additionalCostString)
                        .putExtra("products", productString)

                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                val btnProcess = activity.findViewById<AppCompatButton>(R.id.btnProcess)
                // Re-enables the process button so the user can submit again after a failure; a
                // null error message shows no dialog.
                btnProcess.isEnabled = true
                if (result.errorMessage != null) {
                    activity.showError(result.errorMessage) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
