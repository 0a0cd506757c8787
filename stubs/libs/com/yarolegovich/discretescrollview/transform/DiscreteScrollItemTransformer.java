/*
 * STAND-IN for discrete-scrollview (com.yarolegovich:discrete-scrollview), interface
 * transform.DiscreteScrollItemTransformer.
 * Why: the registry does not serve discrete-scrollview (1.4.9 and 1.5.1 refused).
 * What it does: lets a DiscreteScrollView change each item view according to how far it is from the centre.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    /**
     * Called for every laid-out item after each layout and scroll step.
     *
     * @param item     the item view
     * @param position where the item's centre is, in item sizes from the centre of the list: 0 at the
     *                 centre, -1 one item before it, 1 one item after it (clamped to [-1, 1])
     */
    void transformItem(View item, float position);
}
