/*
 * Handles clicks on the additional cost screen, with the action code picking the behaviour and
 * target holding the AdditionalCostActivity the click acts on. Codes 0 and 2 close the activity,
 * code 1 hands back an empty list, and code 3 checks the adapter's costs before handing them back
 * through returnResult.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.R;
import com.wellanix.android.data.transaction.AdditionalCost;
import com.wellanix.android.ui.transaction.additionalcost.AdditionalCostActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Click handler shared by the additional cost screen; {@code action} selects which view was clicked.
 */
public final class AdditionalCostClickListener implements View.OnClickListener {
   /**
    * Set once in the constructor and read on every click to pick a case; any value outside 0 to 3
    * reaches the default branch, which throws instead of returning.
    */
   public final int action;
   /**
    * Each case casts this to AdditionalCostActivity, so any other object type fails with a
    * ClassCastException when the view is clicked.
    */
   public final Object target;

   public AdditionalCostClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
       switch (this.action) {
           case 0:
               ((AdditionalCostActivity) this.target).finish();
               return;
           case 1:
               AdditionalCostActivity clearActivity = (AdditionalCostActivity) this.target;
               ArrayList<AdditionalCost> emptyCosts = new ArrayList<>();
               // An empty list rather than null is handed back, so the receiver gets a result that
               // holds no costs.
               clearActivity.returnResult(emptyCosts);
               return;
           case 2:
               ((AdditionalCostActivity) this.target).finish();
               return;
           case 3:
               AdditionalCostActivity activity = (AdditionalCostActivity) this.target;
               List<AdditionalCost> costs = activity.getAdapter().getCosts();
               // A null or empty list shows the not-selected error and returns nothing. Otherwise
               // the first cost with a null or empty nominal stops the loop with an error, so with
               // three costs where the second lacks a nominal, no result is returned.
               if (costs != null && !costs.isEmpty()) {
                   // Every selected cost needs a nominal
                   Iterator<AdditionalCost> iterator = costs.iterator();
                   while (iterator.hasNext()) {
                       String nominal = iterator.next().getNominal();
                       if (nominal == null || nominal.length() == 0) {
                           activity.showErrorResource(R.string.transaction_additional_cost_empty_nominal);
                           return;
                       }
                   }

                   // Reached only when every cost had a nominal; the list from the adapter is
                   // passed on as it is.
                   activity.returnResult(costs);
               } else {
                   activity.showErrorResource(R.string.transaction_additional_cost_not_selected);
               }

               return;
           default:
               throw null;
       }
   }
}
