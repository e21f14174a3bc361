/*
 * Scroll listener that calls loadMore near the end of a list laid out by a LinearLayoutManager or
 * a subclass. The caller controls the loading and enable flags.
 */
package com.prisavel.app.wanhua.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls loadMore when a downward scroll brings the end of the list into view, unless a load is
 * running or loading more has been turned off.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many items before the last one count as the end of the list.
     */
    private static final int THRESHOLD = 2;

    private boolean loading;

    private boolean enable = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward and zero-distance scrolls never trigger. The caller must set loading to true
        // while a load runs, or every further scroll near the end calls loadMore again.
        if (!enable || loading || dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // For example, with 20 items the last index is 19, so loadMore fires once item 16 or
            // later is visible.
            if (lastVisible >= layoutManager.getItemCount() - 1 - THRESHOLD) {
                loadMore();
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public abstract void loadMore();
}
