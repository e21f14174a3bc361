/*
 * Keeps a list and its empty placeholder mutually exclusive by checking the adapter's item count
 * again on change notifications.
 */
package com.prisavel.app.wanhua.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the "no data" view while the adapter of the list is empty, and the list otherwise.
 */
public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    private RecyclerView recyclerView;

    private LinearLayout emptyView;

    public EmptyViewObserver(RecyclerView recyclerView, LinearLayout emptyView) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A missing adapter counts as empty.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Only full changes, inserts and removals run the check, since range changes and moves keep
     * the count. Nothing is shown or hidden until the first notification after this observer is
     * registered.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
