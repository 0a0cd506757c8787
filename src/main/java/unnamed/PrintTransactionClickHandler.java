/*
 * Handles the two buttons of the transaction print screen: mode 1 sends the page shown in the
 * screen's WebView to the system print service, and mode 0 closes the screen; any other mode
 * throws a NullPointerException.
 */
package unnamed;

import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;

import com.wellanix.android.R;
import com.wellanix.android.ui.commerce.transaction.result.PrintCommerceTransactionActivity;

/**
 * @see PrintCommerceTransactionActivity
 */
public final class PrintTransactionClickHandler implements View.OnClickListener
{
    // Selects which button of the print screen this listener serves.
    public final int mode;
    public final Object host;
    
    public PrintTransactionClickHandler(final int mode, final Object host) {
        super();
        this.mode = mode;
        this.host = host;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 1: {
                final PrintCommerceTransactionActivity printCommerceTransactionActivity = (PrintCommerceTransactionActivity)this.host;
                // The instanceof check maps a missing or unexpected print service to null, in
                // which case the click does nothing.
                final Object systemService = printCommerceTransactionActivity.getSystemService("print");
                PrintManager printManager;
                if (systemService instanceof PrintManager) {
                    printManager = (PrintManager)systemService;
                }
                else {
                    printManager = null;
                }
                if (printManager != null) {
                    // The job name is also passed to the adapter on API 21 and later, where
                    // createPrintDocumentAdapter accepts it; older releases use the no-argument
                    // form. Default print attributes are used.
                    printManager.print("Transaction List Document", Build.VERSION.SDK_INT >= 21 ? ((WebView)printCommerceTransactionActivity.findCachedViewById(R.id.webView)).createPrintDocumentAdapter("Transaction List Document") : ((WebView)printCommerceTransactionActivity.findCachedViewById(R.id.webView)).createPrintDocumentAdapter(), new PrintAttributes.Builder().build());
                }
                return;
            }
            default: {
                throw null;
            }
            case 0: {
                ((PrintCommerceTransactionActivity)this.host).finish();
            }
        }
    }
}
