/*
 * Handles four clicks on the point-of-sale screen, CreatePosActivity, chosen by an action code.
 * Code 0 opens the barcode scanner, code 1 opens customer search or looks up the typed customer
 * id, code 2 clears the chosen customer, and code 3 opens product search once a customer matching
 * the typed id is loaded. The activity's customer and agent id are the shared state: a lookup sets
 * the agent id before lookupAgent runs, and code 3 compares that id with the field to tell whether
 * the loaded customer is still current. Other codes throw a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import com.wellanix.android.ui.mart.customer.MartSearchCustomerActivity;
import com.wellanix.android.ui.mart.pos.CreatePosActivity;
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity;
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PosClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        boolean bl2;
        // Set to true below when the customer id field is null or empty; whitespace alone counts
        // as filled here.
        boolean bl3 = false;
        switch (this.action) {
            default: {
                throw null;
            }
            case 3: {
                Editable editable3 = ((TextInputEditText)((CreatePosActivity)this.target).findCachedViewById(R.id.etCustomerId)).getText();
                if (editable3 == null || editable3.length() == 0) {
                    bl3 = true;
                }
                // An empty id shows the empty-agent error and clears the shown customer through
                // showCustomer(null).
                if (bl3) {
                    ((CreatePosActivity)this.target).showErrorResource(R.string.transaction_empty_agent);
                    ((CreatePosActivity)this.target).showCustomer(null);
                    return;
                }
                // Go on to product search only when the loaded customer matches the entered id
                if (((CreatePosActivity)this.target).getCustomer() != null) {
                    String string = ((CreatePosActivity)this.target).getAgentId();
                    CreatePosActivity createPosActivity = (CreatePosActivity)this.target;
                    TextInputEditText textInputEditText = (TextInputEditText)createPosActivity.findCachedViewById(R.id.etCustomerId);
                    // areEqual is null-safe and String.valueOf does not yield null, so a null
                    // agent id never matches the field.
                    if (Intrinsics.areEqual(string, String.valueOf(textInputEditText.getText()))) {
                        CreatePosActivity createPosActivity2 = (CreatePosActivity)this.target;
                        if (createPosActivity2.getCustomer() != null) {
                            CreatePosActivity createPosActivity3 = createPosActivity2;
                            Intent intent = new Intent(createPosActivity3, SearchProductMartActivity.class);
                            createPosActivity3.startActivity(intent);
                            return;
                        }
                        createPosActivity2.showErrorResource(R.string.transaction_empty_agent);
                        return;
                    }
                }
                // Otherwise the typed id becomes the agent id and a lookup runs instead of product
                // search; e.g. with "A1" loaded and "A2" typed, this click looks up "A2", and a
                // later click opens product search if a customer is then loaded.
                CreatePosActivity createPosActivity4 = (CreatePosActivity)this.target;
                TextInputEditText customerIdField = (TextInputEditText)createPosActivity4.findCachedViewById(R.id.etCustomerId);
                createPosActivity4.setAgentId(String.valueOf(customerIdField.getText()));
                ((CreatePosActivity)this.target).lookupAgent();
                return;
            }
            // Clears both the loaded customer and its id, so the next action 3 click triggers a
            // fresh load.
            case 2: {
                CreatePosActivity createPosActivity = (CreatePosActivity)this.target;
                createPosActivity.setCustomer(null);
                createPosActivity.setAgentId(null);
                ((TextInputEditText)createPosActivity.findCachedViewById(R.id.etCustomerId)).setText(null);
                LinearLayout linearLayout = (LinearLayout)createPosActivity.findCachedViewById(R.id.llMessage);
                // Hiding the message and customer panels and showing the empty placeholder
                // restores the no-customer view.
                linearLayout.setVisibility(View.GONE);
                LinearLayout linearLayout2 = (LinearLayout)createPosActivity.findCachedViewById(R.id.llCustomerInformation);
                linearLayout2.setVisibility(View.GONE);
                AppCompatTextView appCompatTextView = (AppCompatTextView)createPosActivity.findCachedViewById(R.id.tvEmptyCustomer);
                appCompatTextView.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                Editable editable4 = ((TextInputEditText)((CreatePosActivity)this.target).findCachedViewById(R.id.etCustomerId)).getText();
                if (editable4 == null || editable4.length() == 0) {
                    bl2 = true;
                } else {
                    bl2 = false;
                }
                if (bl2) {
                    // Empty field: open customer search, passing the current agent id as
                    // customer_id; request code 11 lets the activity tell this result apart from
                    // others.
                    CreatePosActivity createPosActivity = (CreatePosActivity)this.target;
                    String string = createPosActivity.getAgentId();
                    Intent intent = new Intent(createPosActivity, MartSearchCustomerActivity.class).putExtra("customer_id", string);
                    createPosActivity.startActivityForResult(intent, 11);
                } else {
                    // Filled field: the typed id is stored as the agent id and looked up, the same
                    // path code 3 takes on a mismatch.
                    CreatePosActivity createPosActivity = (CreatePosActivity)this.target;
                    TextInputEditText textInputEditText = (TextInputEditText)createPosActivity.findCachedViewById(R.id.etCustomerId);
                    createPosActivity.setAgentId(String.valueOf(textInputEditText.getText()));
                    ((CreatePosActivity)this.target).lookupAgent();
                }
                return;
            }
            case 0: 
        }
        CreatePosActivity createPosActivity = (CreatePosActivity)this.target;
        // The scanner opens with a type extra of 2 under request code 33, which keeps its result
        // apart from the customer search's code 11.
        Intent intent = new Intent(createPosActivity, BarcodeScannerActivity.class).putExtra("type", 2);
        createPosActivity.startActivityForResult(intent, 33);
    }

    public PosClickListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
