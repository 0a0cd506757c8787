/*
 * STAND-IN for discrete-scrollview (com.yarolegovich:discrete-scrollview), class InfiniteScrollAdapter.
 * Why: the registry does not serve discrete-scrollview (1.4.9 and 1.5.1 refused).
 * What it does: wraps another RecyclerView adapter so that its items repeat without end: with more than one
 * inner item it reports Integer.MAX_VALUE positions, position p shows inner item p % n, and the list starts
 * at a position in the middle that shows inner item 0, so it can be scrolled both ways. With zero or one inner
 * item it is the inner adapter unchanged. View types, ids, view creation, binding and the view life-cycle
 * calls go to the inner adapter (stable ids are not claimed, since ids repeat); the inner adapter's change notifications are passed on (a change of the
 * inner item count from at most one to more moves the list to the middle again).
 */
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final RecyclerView.Adapter<T> wrapped;
    private final List<RecyclerView> attachedTo = new ArrayList<>();
    private int lastInnerCount;

    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            innerChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            innerChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            innerChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            innerChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            innerChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            innerChanged();
        }
    };

    public InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        if (wrapped == null) {
            throw new NullPointerException("the wrapped adapter must not be null");
        }
        this.wrapped = wrapped;
        // Stable ids are not claimed even when the inner adapter has them: repeated items would repeat ids.
    }

    private boolean loops() {
        return wrapped.getItemCount() > 1;
    }

    /** The inner position that a position of this adapter shows. */
    private int innerPosition(int position) {
        int n = wrapped.getItemCount();
        return n > 1 ? position % n : position;
    }

    /** A position in the middle of the range that shows inner item 0. */
    private int middlePosition() {
        int n = wrapped.getItemCount();
        if (n <= 1) {
            return 0;
        }
        int half = Integer.MAX_VALUE / 2;
        return half - half % n;
    }

    @Override
    public int getItemCount() {
        return loops() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(innerPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(innerPosition(position));
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, innerPosition(position));
    }

    @Override
    public void onBindViewHolder(T holder, int position, List<Object> payloads) {
        wrapped.onBindViewHolder(holder, innerPosition(position), payloads);
    }

    @Override
    public void onViewRecycled(T holder) {
        wrapped.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(T holder) {
        return wrapped.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(T holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(T holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (attachedTo.isEmpty()) {
            lastInnerCount = wrapped.getItemCount();
            wrapped.registerAdapterDataObserver(innerObserver);
        }
        attachedTo.add(recyclerView);
        wrapped.onAttachedToRecyclerView(recyclerView);
        if (loops()) {
            recyclerView.scrollToPosition(middlePosition());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
        attachedTo.remove(recyclerView);
        if (attachedTo.isEmpty()) {
            wrapped.unregisterAdapterDataObserver(innerObserver);
        }
    }

    private void innerChanged() {
        boolean startedLooping = lastInnerCount <= 1 && wrapped.getItemCount() > 1;
        lastInnerCount = wrapped.getItemCount();
        notifyDataSetChanged();
        if (startedLooping) {
            for (RecyclerView rv : new ArrayList<>(attachedTo)) {
                rv.scrollToPosition(middlePosition());
            }
        }
    }
}
