/*
 * STAND-IN for discrete-scrollview (com.yarolegovich:discrete-scrollview), enum DSVOrientation.
 * Why: the registry does not serve discrete-scrollview (1.4.9 and 1.5.1 refused).
 * What it does: the direction in which a DiscreteScrollView lays out and scrolls its items.
 */
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL);

    final int recyclerOrientation;

    DSVOrientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
