package com.dordevo.whitelabel.Class;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled to within five items of its end. The layout manager
 * must be a LinearLayoutManager or the cast below throws.
 */
public abstract class EndlessRecyclerOnScrollListener extends
        RecyclerView.OnScrollListener {
    private int mPreviousTotal = 0; // The total number of items in the
    // dataset after the last load
    private boolean mLoading = true; // True if we are still waiting for the
    // last set of data to load.

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();

        int firstVisibleItem = ((LinearLayoutManager) recyclerView
                .getLayoutManager()).findFirstVisibleItemPosition();

        if (mLoading) // If it’s still loading, we check to see if the
        // dataset count has changed, if so we conclude it has
        // finished loading and update the total item count.
        {
            // A rise in the item count is taken to mean the last load finished. A load that adds
            // no items leaves mLoading true.
            if (totalItemCount > this.mPreviousTotal) {
                mLoading = false;
                this.mPreviousTotal = totalItemCount;
            }
        }
        int visibleThreshold = 5;
        // End has been reached
        if (!mLoading && totalItemCount-visibleItemCount<=(firstVisibleItem+visibleThreshold)) {
            this.onLoadMore();
            mLoading = true;
        }
    }

    /**
     * Defines the process for actually loading more data.
     */
    public abstract void onLoadMore();
}
