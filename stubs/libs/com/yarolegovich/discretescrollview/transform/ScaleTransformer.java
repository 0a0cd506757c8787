/*
 * STAND-IN for discrete-scrollview (com.yarolegovich:discrete-scrollview), class transform.ScaleTransformer.
 * Why: the registry does not serve discrete-scrollview (1.4.9 and 1.5.1 refused).
 * What it does: shrinks items as they move away from the centre: full size at the centre, 80 % one item
 * away or further, linearly in between, scaled about the item's own centre.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MAX_SCALE = 1f;

    public ScaleTransformer() {
    }

    @Override
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * closeness;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
