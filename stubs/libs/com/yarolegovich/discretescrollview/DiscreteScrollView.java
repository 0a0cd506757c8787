/*
 * STAND-IN for discrete-scrollview (com.yarolegovich:discrete-scrollview), class DiscreteScrollView.
 * Why: the registry does not serve discrete-scrollview (1.4.9 and 1.5.1 refused).
 * What it does: a RecyclerView carousel that shows one item at a time in its centre. It lays items out with
 * a LinearLayoutManager (horizontal unless setOrientation says otherwise) and a PagerSnapHelper, so a fling
 * or drag ends with the nearest item centred and moves at most one item per fling. getCurrentItem() is the
 * adapter position of the item nearest the centre. scrollToPosition centres the item after the next layout;
 * smoothScrollToPosition scrolls until the item is centred, taking the item transition time per item
 * scrolled. setOffscreenItems lays out that many extra items beyond each edge; setItemTransformer is called
 * for every laid-out item after each layout and scroll step with its distance from the centre in item sizes;
 * setOverScrollEnabled turns the over-scroll glow on or off. Usable from layout XML ((Context, AttributeSet)
 * constructor). A finite list cannot centre its first and last items (they stop at the edge).
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

public class DiscreteScrollView extends RecyclerView {

    private static final int DEFAULT_ITEM_TRANSITION_MILLIS = 150;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = DEFAULT_ITEM_TRANSITION_MILLIS;
    private int offscreenItems;
    /** A position asked for by scrollToPosition that is not centred yet. */
    private int pendingCentre = NO_POSITION;
    private int lastCurrentItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new CarouselLayoutManager(context));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    int current = nearestToCentre();
                    if (current != NO_POSITION) {
                        lastCurrentItem = current;
                    }
                }
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layout).setOrientation(orientation.recyclerOrientation);
        }
    }

    /** How many items to lay out beyond each edge, besides the visible ones. */
    public void setOffscreenItems(int items) {
        if (items < 0) {
            throw new IllegalArgumentException("offscreen items must not be negative: " + items);
        }
        offscreenItems = items;
        requestLayout();
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    /** How long a smooth scroll takes for each item it passes, in milliseconds. */
    public void setItemTransitionTimeMillis(int millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("transition time must not be negative: " + millis);
        }
        itemTransitionTimeMillis = millis;
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /** The adapter position of the item shown in the centre; NO_POSITION when there are no items. */
    public int getCurrentItem() {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return NO_POSITION;
        }
        if (pendingCentre != NO_POSITION) {
            return pendingCentre;
        }
        int current = nearestToCentre();
        if (current != NO_POSITION) {
            lastCurrentItem = current;
            return current;
        }
        return lastCurrentItem == NO_POSITION ? 0 : Math.min(lastCurrentItem, adapter.getItemCount() - 1);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingCentre = position;
        lastCurrentItem = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformer();
        centrePendingItem();
    }

    private int nearestToCentre() {
        LayoutManager layout = getLayoutManager();
        if (layout == null) {
            return NO_POSITION;
        }
        View view = snapHelper.findSnapView(layout);
        return view == null ? NO_POSITION : getChildAdapterPosition(view);
    }

    private boolean isHorizontal() {
        LayoutManager layout = getLayoutManager();
        return !(layout instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layout).getOrientation() == HORIZONTAL;
    }

    /** Signed distance in pixels from the list's centre to the child's centre along the scroll direction. */
    private int distanceFromCentre(View child) {
        if (isHorizontal()) {
            int centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            return (child.getLeft() + child.getRight()) / 2 - centre;
        }
        int centre = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        return (child.getTop() + child.getBottom()) / 2 - centre;
    }

    private int itemSize() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first != null) {
            return isHorizontal() ? first.getWidth() : first.getHeight();
        }
        return isHorizontal() ? getWidth() : getHeight();
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = isHorizontal() ? child.getWidth() : child.getHeight();
            float position = size == 0 ? 0f : distanceFromCentre(child) / (float) size;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    /** After a layout, scrolls the item asked for by scrollToPosition into the centre. */
    private void centrePendingItem() {
        final int target = pendingCentre;
        Adapter<?> adapter = getAdapter();
        if (target == NO_POSITION || adapter == null || getLayoutManager() == null) {
            return;
        }
        if (target >= adapter.getItemCount()) {
            if (adapter.getItemCount() > 0) {
                pendingCentre = NO_POSITION;
            }
            return;
        }
        if (getLayoutManager().findViewByPosition(target) == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (pendingCentre != target || getLayoutManager() == null) {
                    return;
                }
                View view = getLayoutManager().findViewByPosition(target);
                if (view != null) {
                    int distance = distanceFromCentre(view);
                    if (distance != 0) {
                        scrollBy(isHorizontal() ? distance : 0, isHorizontal() ? 0 : distance);
                    }
                }
                pendingCentre = NO_POSITION;
                lastCurrentItem = target;
            }
        });
    }

    /** A LinearLayoutManager that lays out the offscreen items and smooth-scrolls items into the centre. */
    private final class CarouselLayoutManager extends LinearLayoutManager {

        CarouselLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        protected void calculateExtraLayoutSpace(State state, int[] extraLayoutSpace) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            if (offscreenItems > 0) {
                int extra = offscreenItems * itemSize();
                extraLayoutSpace[0] = Math.max(extraLayoutSpace[0], extra);
                extraLayoutSpace[1] = Math.max(extraLayoutSpace[1], extra);
            }
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    int size = itemSize();
                    if (size <= 0) {
                        return super.calculateTimeForScrolling(dx);
                    }
                    return Math.max(1, (int) Math.ceil((double) Math.abs(dx) * itemTransitionTimeMillis / size));
                }

                @Override
                protected int calculateTimeForDeceleration(int dx) {
                    return calculateTimeForScrolling(dx);
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
