/*
 * Handles clicks on the transaction screen for a TransactionActivity, chosen by clickType through
 * nested ifs. Type 0 opens the category picker and type 1 starts the barcode scanner for a result.
 * Type 2 looks up a typed agent id, or opens the agent list when the field is empty. Type 3 clears
 * the agent and the category. Type 4 searches for a newly typed agent, or continues to product
 * search when that agent is already loaded. The agent id is kept both in the etAgentId field and
 * in the activity's agentId; types 2 and 4 copy the field into agentId before calling searchAgent.
 * Any other type throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import com.wellanix.android.ui.transaction.TransactionActivity;
import com.wellanix.android.ui.transaction.agent.AgentActivity;
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity;
import com.wellanix.android.ui.transaction.search.SearchProductActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionClickListener implements View.OnClickListener {
    /**
     * 0 category picker, 1 scanner, 2 agent lookup or list, 3 reset, 4 agent search or continue;
     * other values throw.
     */
    public final int clickType;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        // Each nested test peels off one type; as the nesting unwinds, the branches handle type 4,
        // then 3, 2, 1 and finally 0 in the outermost else.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            TextInputEditText textInputEditText = (TextInputEditText) ((TransactionActivity) this.activity).findCachedView(R.id.etAgentId);
                            Intrinsics.checkNotNullExpressionValue(textInputEditText, "etAgentId");
                            CharSequence text = textInputEditText.getText();
                            // Empty field: the empty-agent error is shown and showAgent is called
                            // with null before returning.
                            if (text == null || text.length() == 0) {
                                ((TransactionActivity) this.activity).showErrorResource(R.string.transaction_empty_agent);
                                ((TransactionActivity) this.activity).showAgent(null);
                                return;
                            }
                            TransactionActivity transactionActivity = (TransactionActivity) this.activity;
                            // The shortcut applies only when an agent is selected and the stored
                            // agentId equals the field text exactly; otherwise control falls
                            // through to a fresh search. For example, stored "A12" with field
                            // "A12" continues, while field "A120" searches again.
                            if (transactionActivity.getSelectedAgent() != null) {
                                String currentAgentId = transactionActivity.getAgentId();
                                TextInputEditText agentIdField = (TextInputEditText) transactionActivity.findCachedView(R.id.etAgentId);
                                Intrinsics.checkNotNullExpressionValue(agentIdField, "etAgentId");
                                boolean z = true;
                                // Same agent already loaded: go on to the product search
                                if (Intrinsics.areEqual(currentAgentId, String.valueOf(agentIdField.getText()))) {
                                    TransactionActivity transactionActivity2 = (TransactionActivity) this.activity;
                                    String str = transactionActivity2.getCategoryValue();
                                    // A category value is required before product search; z turns
                                    // false when it is null or empty.
                                    if (str == null || str.length() == 0) {
                                        z = false;
                                    }
                                    if (!z) {
                                        transactionActivity2.showErrorResource(R.string.transaction_empty_category);
                                    } else if (transactionActivity2.getSelectedAgent() == null) {
                                        transactionActivity2.showErrorResource(R.string.transaction_empty_agent);
                                    } else {
                                        // checkNotNull holds because the category was just found
                                        // non-empty; it is passed under the extra key "category".
                                        String str2 = transactionActivity2.getCategoryValue();
                                        Intrinsics.checkNotNull(str2);
                                        Intrinsics.checkNotNullParameter(transactionActivity2, "context");
                                        Intrinsics.checkNotNullParameter(str2, "category");
                                        Intent putExtra = new Intent(transactionActivity2, SearchProductActivity.class).putExtra("category", str2);
                                        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, SearchPr…Extra(CATEGORY, category)");
                                        transactionActivity2.startActivity(putExtra);
                                    }
                                    return;
                                }
                            }
                            // A new or changed agent id: the field text is copied into agentId,
                            // then searchAgent is called.
                            TransactionActivity transactionActivity3 = (TransactionActivity) this.activity;
                            TextInputEditText textInputEditText2 = (TextInputEditText) transactionActivity3.findCachedView(R.id.etAgentId);
                            Intrinsics.checkNotNullExpressionValue(textInputEditText2, "etAgentId");
                            transactionActivity3.setAgentId(String.valueOf(textInputEditText2.getText()));
                            ((TransactionActivity) this.activity).searchAgent();
                            return;
                        }
                        throw null;
                    }
                    TransactionActivity transactionActivity4 = (TransactionActivity) this.activity;
                    // Reset clears the selected agent, selected category, category value and agent
                    // id on the activity, then empties both text fields so the view and the stored
                    // state agree.
                    transactionActivity4.setSelectedAgent(null);
                    transactionActivity4.setSelectedCategory(null);
                    transactionActivity4.setCategoryValue(null);
                    transactionActivity4.setAgentId(null);
                    TextInputEditText textInputEditText3 = (TextInputEditText) transactionActivity4.findCachedView(R.id.etCategory);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText3, "etCategory");
                    textInputEditText3.setText((CharSequence) null);
                    TextInputEditText textInputEditText4 = (TextInputEditText) transactionActivity4.findCachedView(R.id.etAgentId);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText4, "etAgentId");
                    textInputEditText4.setText((CharSequence) null);
                    LinearLayout linearLayout = (LinearLayout) transactionActivity4.findCachedView(R.id.llMessage);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llMessage");
                    // The empty-agent placeholder takes the place of the message and agent panels.
                    linearLayout.setVisibility(View.GONE);
                    LinearLayout linearLayout2 = (LinearLayout) transactionActivity4.findCachedView(R.id.llAgentInformation);
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "llAgentInformation");
                    linearLayout2.setVisibility(View.GONE);
                    AppCompatTextView appCompatTextView = (AppCompatTextView) transactionActivity4.findCachedView(R.id.tvEmptyAgent);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvEmptyAgent");
                    appCompatTextView.setVisibility(View.VISIBLE);
                    return;
                }
                TextInputEditText textInputEditText5 = (TextInputEditText) ((TransactionActivity) this.activity).findCachedView(R.id.etAgentId);
                Intrinsics.checkNotNullExpressionValue(textInputEditText5, "etAgentId");
                CharSequence text2 = textInputEditText5.getText();
                // With no typed id, a category is required first; then AgentActivity is started
                // for a result with request code 22, passing the stored agentId, which may be
                // null.
                if (text2 == null || text2.length() == 0) {
                    TransactionActivity transactionActivity5 = (TransactionActivity) this.activity;
                    String str3 = transactionActivity5.getCategoryValue();
                    if (str3 == null || str3.length() == 0) {
                        transactionActivity5.showErrorResource(R.string.transaction_empty_category);
                    } else {
                        String str4 = transactionActivity5.getAgentId();
                        Intrinsics.checkNotNullParameter(transactionActivity5, "context");
                        Intent putExtra2 = new Intent(transactionActivity5, AgentActivity.class).putExtra("agent_id", str4);
                        Intrinsics.checkNotNullExpressionValue(putExtra2, "Intent(context, AgentAct…tExtra(AGENT_ID, agentId)");
                        transactionActivity5.startActivityForResult(putExtra2, 22);
                    }
                } else {
                    // With a typed id, the same copy-then-search as type 4, but without the
                    // already-loaded shortcut.
                    TransactionActivity transactionActivity6 = (TransactionActivity) this.activity;
                    TextInputEditText textInputEditText6 = (TextInputEditText) transactionActivity6.findCachedView(R.id.etAgentId);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText6, "etAgentId");
                    transactionActivity6.setAgentId(String.valueOf(textInputEditText6.getText()));
                    ((TransactionActivity) this.activity).searchAgent();
                }
            } else {
                TransactionActivity transactionActivity7 = (TransactionActivity) this.activity;
                int i2 = TransactionActivity.defaultCode;
                Objects.requireNonNull(transactionActivity7);
                Intrinsics.checkNotNullParameter(transactionActivity7, "context");
                // BarcodeScannerActivity gets the int extra "type" set to 2 and is started for a
                // result with request code 33.
                Intent putExtra3 = new Intent(transactionActivity7, BarcodeScannerActivity.class).putExtra("type", 2);
                Intrinsics.checkNotNullExpressionValue(putExtra3, "Intent(context, BarcodeS…    .putExtra(TYPE, type)");
                transactionActivity7.startActivityForResult(putExtra3, 33);
            }
        } else {
            // Type 0 reaches this outermost else branch.
            TransactionActivity.openCategoryPicker((TransactionActivity) this.activity);
        }
    }

    /**
     * Stores the action number and the activity without checking either.
     */
    public TransactionClickListener(int i, Object obj) {
        this.clickType = i;
        this.activity = obj;
    }
}
