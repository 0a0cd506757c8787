/*
 * Shows a server-rendered shipping label page in a WebView and lets the user print it or, in
 * process mode, process the delivery. onCreate reads the invoice number and page mode from the
 * arguments, using the same keys as InvoiceFragment.newInstance. onActivityCreated then loads the
 * label with an auth header and wires the buttons. Processing results go through ShippingObserver.
 */
package app.transaction.print

import android.content.Context
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import app.commerce.transaction.ui.ProcessDeliveryViewModel
import app.data.net.LiveDataUtils
import app.ui.base.BaseFragment
import com.wellanix.android.R
import com.wellanix.android.utils.Constants
import java.util.HashMap

class ShippingFragment : BaseFragment() {

    /**
     * Lazily resolved, the same way as in InvoiceFragment, on first access.
     */
    val viewModel: ProcessDeliveryViewModel by lazy {
        LiveDataUtils.getViewModel(this, ProcessDeliveryViewModel::class, null, null)
    }

    /**
     * These stay empty strings unless the arguments supply them, and only "process" enables
     * process mode.
     */
    var invoiceNumber = ""
    var page = ""

    companion object {
        const val defaultIndex = 0
    }

    /**
     * By this point onCreate has filled the fields and onCreateView has inflated the layout that
     * requireView() reads from.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val header = HashMap<String, String>()
        viewModel.getAccessToken()?.let { header["Authorization"] = it }
        // The page mode is not sent here, so invoice "A1" gives endPoint +
        // "printpage/ecommercelabelprint?e=A1" in either mode.
        val url: String = Constants.endPoint + "printpage/ecommercelabelprint?e=$invoiceNumber"
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url, header)

       requireView().findViewById<AppCompatButton>(R.id.btnBack).setOnClickListener {
           activity?.finish()
       }

       requireView().findViewById<AppCompatImageButton>(R.id.ivPrint).setOnClickListener {
           printDocument()
       }

        // In process mode the main button processes the order, otherwise it prints
        if (page == "process") {
            requireView().findViewById<AppCompatImageButton>(R.id.ivPrint).isVisible = true
            requireView().findViewById<AppCompatButton>(R.id.btnProcess).setText(R.string.bottom_sheet_process)

            requireView().findViewById<AppCompatButton>(R.id.btnProcess).setOnClickListener {
                // Every click issues a new request and observer, and the observer is tied to the
                // view's lifecycle.
                viewModel.processDelivery(invoiceNumber).observe(viewLifecycleOwner, ShippingObserver(this))
            }
        } else {
            requireView().findViewById<AppCompatImageButton>(R.id.ivPrint).isVisible = false
            requireView().findViewById<AppCompatButton>(R.id.btnProcess).setText(R.string.menu_print)
            requireView().findViewById<AppCompatButton>(R.id.btnProcess).setOnClickListener {
                printDocument()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null check first keeps the empty default instead of storing the text "null".
        if (arguments?.getString("invoice_number") != null) {
            invoiceNumber = arguments?.getString("invoice_number").toString()
        }

        if (arguments?.getString("page") != null) {
            page = arguments?.getString("page").toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transaction_shipping, container, false)
    }

    private fun printDocument() {
        // Returns without printing if the fragment has no activity or the service cast fails.
        val printManager = activity?.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return
        val jobName = "$invoiceNumber Shipping Document"
        // The job name reaches the adapter only on Lollipop and later; older devices get an
        // unnamed adapter.
        val printAdapter =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                requireView().findViewById<WebView>(R.id.webView).createPrintDocumentAdapter(jobName)
            else
                requireView().findViewById<WebView>(R.id.webView).createPrintDocumentAdapter()
        // Starts the system print flow for the WebView's current content with default attributes.
        printManager.print(
            jobName,
            printAdapter,
            PrintAttributes.Builder().build()
        )
    }
}
