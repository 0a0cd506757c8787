/*
 * Routes clicks on the order-creation screen to one of four actions on a CreateOrderActivity,
 * chosen by clickType, which is fixed at construction. Types 0 and 1 both call
 * CreateOrderActivity.Companion.startAgentSearch. Type 2 clears the chosen agent. Type 3 checks
 * that an agent is entered, then starts OrderProductActivity with that agent as an Item extra. Any
 * other type throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import com.wellanix.android.data.Item;
import com.wellanix.android.ui.purchaseorder.create.CreateOrderActivity;
import com.wellanix.android.ui.purchaseorder.product.OrderProductActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CreateOrderClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick; only 0 to 3 are handled.
     */
    public final int clickType;
    /**
     * Held as Object and cast to CreateOrderActivity in every case, so a non-null value of another
     * type fails with a ClassCastException only when clicked.
     */
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Starts true, meaning empty; case 3 sets it false once etAgent holds at least one
        // character.
        boolean z = true;
        switch (this.clickType) {
            case 0:
                CreateOrderActivity.Companion.startAgentSearch((CreateOrderActivity) this.activity);
                return;
            case 1:
                CreateOrderActivity.Companion.startAgentSearch((CreateOrderActivity) this.activity);
                return;
            case 2:
                CreateOrderActivity createOrderActivity = (CreateOrderActivity) this.activity;
                int i = CreateOrderActivity.REQUEST_CODE;
                TextInputEditText textInputEditText = (TextInputEditText) createOrderActivity.findCachedView(R.id.etAgent);
                Intrinsics.checkNotNullExpressionValue(textInputEditText, "etAgent");
                // The field text and selectedAgentKey/selectedAgentValue are cleared together before
                // updateResetVisibility, so it runs with no agent set.
                textInputEditText.setText((CharSequence) null);
                createOrderActivity.selectedAgentKey = null;
                createOrderActivity.selectedAgentValue = null;
                createOrderActivity.updateResetVisibility();
                return;
            case 3:
                CreateOrderActivity createOrderActivity2 = (CreateOrderActivity) this.activity;
                int i2 = CreateOrderActivity.REQUEST_CODE;
                TextInputEditText textInputEditText2 = (TextInputEditText) createOrderActivity2.findCachedView(R.id.etAgent);
                Intrinsics.checkNotNullExpressionValue(textInputEditText2, "etAgent");
                CharSequence text = textInputEditText2.getText();
                // Emptiness is judged from the etAgent text only. The Item is built from selectedAgentKey
                // and selectedAgentValue as they stand.
                if (text != null && text.length() != 0) {
                    z = false;
                }
                if (z) {
                    createOrderActivity2.showErrorResource(R.string.purchase_order_create_empty_agent);
                    return;
                }
                Item item = new Item(createOrderActivity2.selectedAgentKey, createOrderActivity2.selectedAgentValue);
                Intrinsics.checkNotNullParameter(createOrderActivity2, "context");
                Intrinsics.checkNotNullParameter(item, "agent");
                // Reached only when etAgent is non-empty. The Item travels under the extra key
                // "agent".
                Intent putExtra = new Intent(createOrderActivity2, OrderProductActivity.class).putExtra("agent", item);
                Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, OrderPro…  .putExtra(AGENT, agent)");
                createOrderActivity2.startActivity(putExtra);
                return;
            default:
                // Any clickType outside 0 to 3 lands here and throws a NullPointerException, since
                // throwing null does so in Java.
                throw null;
        }
    }

    /**
     * Takes the action number and the activity unchecked, so a wrong pairing only shows up on
     * click.
     */
    public CreateOrderClickListener(int i, Object obj) {
        this.clickType = i;
        this.activity = obj;
    }
}
