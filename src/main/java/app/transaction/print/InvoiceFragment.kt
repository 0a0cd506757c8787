/*
 * Shows a server-rendered invoice page in a WebView and lets the user print it or, in process
 * mode, process the delivery. newInstance stores the invoice number and page mode as arguments,
 * and onCreate copies them into fields. onActivityCreated then loads the page with an auth header
 * and wires the buttons. Processing results flow through InvoiceObserver, which drives the
 * loading, error and navigation steps.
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

class InvoiceFragment : BaseFragment() {

    /**
     * Created on first access, so the view model is only resolved once a lifecycle method or click
     * touches it.
     */
    val viewModel: ProcessDeliveryViewModel by lazy {
        LiveDataUtils.getViewModel(this, ProcessDeliveryViewModel::class, null, null)
    }

    /**
     * Both stay empty strings unless the matching argument is present, and any page value other
     * than "process" selects print mode.
     */
    var invoiceNumber = ""
    var page = ""

    companion object {
        /**
         * The bundle keys here must match the keys onCreate reads, or the fragment silently falls
         * back to empty values.
         */
        fun newInstance(invoiceNumber: String, page: String): InvoiceFragment {
            val fragment = InvoiceFragment()
            val args = Bundle()
            args.putString("invoice_number", invoiceNumber)
            args.putString("page", page)
            fragment.arguments = args
            return fragment
        }

        const val defaultIndex = 0
    }

    /**
     * Runs after onCreate and onCreateView, so invoiceNumber and page are already set and
     * requireView() has a view to return.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val header = HashMap<String, String>()
        // The Authorization header is added only when a token exists; otherwise the page is
        // requested with no extra headers.
        viewModel.getAccessToken()?.let { header["Authorization"] = it }
        // For invoice "A1" in process mode this yields endPoint +
        // "printpage/ecommerceorder?e=A1&page=process".
        val url: String = Constants.endPoint + "printpage/ecommerceorder?e=$invoiceNumber&page=$page"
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
                // Each click starts a new processDelivery call and attaches a fresh observer,
                // bound to the view lifecycle so it stops when the view is destroyed.
                viewModel.processDelivery(invoiceNumber).observe(viewLifecycleOwner, InvoiceObserver(this))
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

        // The argument is read twice, first to test for null, so a missing key keeps the empty
        // default instead of becoming the text "null".
        if (arguments?.getString("invoice_number") != null) {
            invoiceNumber = arguments?.getString("invoice_number").toString()
        }

        if (arguments?.getString("page") != null) {
            page = arguments?.getString("page").toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transaction_invoice, container, false)
    }

    private fun printDocument() {
        // Returns without printing when the fragment is detached or the service is not a
        // PrintManager.
        val printManager = activity?.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return
        val jobName = "$invoiceNumber Invoice Document"
        // The adapter prints whatever the WebView currently shows; only on Lollipop and later does
        // it take the job name.
        val printAdapter =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                requireView().findViewById<WebView>(R.id.webView).createPrintDocumentAdapter(jobName)
            else
                requireView().findViewById<WebView>(R.id.webView).createPrintDocumentAdapter()
        // Hands the job to the system print flow with default print attributes.
        printManager.print(
            jobName,
            printAdapter,
            PrintAttributes.Builder().build()
        )
    }
}
