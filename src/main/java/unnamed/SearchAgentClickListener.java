/*
 * Handles four buttons on the agent search screen; the action code given at construction picks
 * what a click does, and the target must be a SearchAgentActivity, since every branch casts it to
 * one. Actions 0, 1 and 2 open the same option picker through
 * SearchAgentActivity.startOptionActivity for status, province or city. Each passes the
 * search-by-name hint, a title string, the current selection, the list of items and its own code
 * (11, 22 or 33). Action 3 packs the current search inputs into a result intent and closes the
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.wellanix.android.R;
import com.wellanix.android.ui.listagent.SearchAgentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * One class serves several buttons by branching on a stored code, so each button gets its own
 * instance built with a different code.
 */
public final class SearchAgentClickListener implements View.OnClickListener {
    /**
     * Only 0 to 3 are handled, and any other value throws when clicked.
     */
    public final int action;
    /**
     * Kept as Object and cast in each branch, so a wrong type fails with a ClassCastException only
     * when the button is clicked, not when the listener is built.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a bad code or target shows up only on the first
     * click.
     */
    public SearchAgentClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SearchAgentActivity searchAgentActivity = (SearchAgentActivity) this.target;
                String string = searchAgentActivity.getString(R.string.select_hint_search_by_name);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.select_hint_search_by_name)");
                String string2 = ((SearchAgentActivity) this.target).getString(R.string.select_status_select_label);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.select_status_select_label)");
                // The status picker is seeded with the selected status name, while action 3
                // returns both the name and the separate selected status value.
                SearchAgentActivity.startOptionActivity(searchAgentActivity, string, string2, ((SearchAgentActivity) this.target).getSelectedStatusName(), ((SearchAgentActivity) this.target).getStatusItems(), 11);
                return;
            case 1:
                SearchAgentActivity searchAgentActivity2 = (SearchAgentActivity) this.target;
                String string3 = searchAgentActivity2.getString(R.string.select_hint_search_by_name);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.select_hint_search_by_name)");
                String string4 = ((SearchAgentActivity) this.target).getString(R.string.select_province_select_label);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.select_province_select_label)");
                SearchAgentActivity.startOptionActivity(searchAgentActivity2, string3, string4, ((SearchAgentActivity) this.target).getSelectedProvince(), ((SearchAgentActivity) this.target).getProvinceItems(), 22);
                return;
            case 2:
                SearchAgentActivity searchAgentActivity3 = (SearchAgentActivity) this.target;
                String string5 = searchAgentActivity3.getString(R.string.select_hint_search_by_name);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.select_hint_search_by_name)");
                String string6 = ((SearchAgentActivity) this.target).getString(R.string.select_city_select_label);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.select_city_select_label)");
                SearchAgentActivity.startOptionActivity(searchAgentActivity3, string5, string6, ((SearchAgentActivity) this.target).getSelectedCity(), ((SearchAgentActivity) this.target).getCityItems(), 33);
                return;
            case 3:
                SearchAgentActivity searchAgentActivity4 = (SearchAgentActivity) this.target;
                int defaultState = SearchAgentActivity.DEFAULT_STATE;
                // A null target passes the cast above, so this call is where it fails, with a
                // NullPointerException, before any intent is built.
                Objects.requireNonNull(searchAgentActivity4);
                Intent intent = new Intent();
                AppCompatEditText appCompatEditText = (AppCompatEditText) searchAgentActivity4.findCachedViewById(R.id.etSearch);
                Intrinsics.checkNotNullExpressionValue(appCompatEditText, "etSearch");
                // String.valueOf turns a null Editable into the text "null", so the query extra is
                // never null but can read "null".
                intent.putExtra("query", String.valueOf(appCompatEditText.getText()));
                AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) searchAgentActivity4.findCachedViewById(R.id.cbActive);
                Intrinsics.checkNotNullExpressionValue(appCompatCheckBox, "cbActive");
                // The checkbox state is sent as a boolean extra under "is_active".
                intent.putExtra("is_active", appCompatCheckBox.isChecked());
                // The status name and status value are sent as two separate extras, so the caller
                // can read either one.
                intent.putExtra("selected_status_name", searchAgentActivity4.getSelectedStatusName());
                intent.putExtra("selected_status", searchAgentActivity4.getSelectedStatus());
                intent.putExtra("selected_province", searchAgentActivity4.getSelectedProvince());
                intent.putExtra("selected_city", searchAgentActivity4.getSelectedCity());
                // The result is set before finish so the caller receives these extras.
                searchAgentActivity4.setResult(Activity.RESULT_OK, intent);
                searchAgentActivity4.finish();
                return;
            // Throwing null raises a NullPointerException, so an unknown action code crashes on
            // click instead of being ignored.
            default:
                throw null;
        }
    }
}
