/*
 * Handles three clicks on EntryResultActivity by action code: 0 opens the transaction detail for
 * the invoice number the activity was started with and closes the result screen, 1 restarts
 * customer entry for the customer id it was started with, and 2 starts a new entry with no
 * customer id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.wellanix.android.ui.customer.result.EntryResultActivity;
import com.wellanix.android.ui.transaction.detail.DetailTransactionActivity;

public final class EntryResultClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                throw null;
            }
            case 2: {
                EntryResultActivity.startEntryCustomer((EntryResultActivity)this.target, null);
                return;
            }
            case 1: {
                EntryResultActivity entryResultActivity = (EntryResultActivity)this.target;
                Intent intent = entryResultActivity.getIntent();
                // Null when the intent or its customer_id extra is missing, which makes this the
                // same call as code 2.
                String string = intent == null || (string = intent.getStringExtra("customer_id")) == null ? null : string;
                EntryResultActivity.startEntryCustomer(entryResultActivity, string);
                return;
            }
            case 0: 
        }
        EntryResultActivity entryResultActivity = (EntryResultActivity)this.target;
        Intent intent = entryResultActivity.getIntent();
        String string = intent != null ? intent.getStringExtra("invoice_number") : null;
        // With no invoice_number extra the click does nothing and the activity stays open.
        if (string == null) {
            return;
        }
        entryResultActivity.startActivity(new Intent(entryResultActivity, DetailTransactionActivity.class).putExtra("invoice_number", string));
        // Finishing after the start removes the result screen from the back stack, so going back
        // from the detail screen skips it.
        entryResultActivity.finish();
    }

    public EntryResultClickListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
