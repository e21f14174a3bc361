/*
 * Adds a selection mode to the base list adapter: a checking flag and a list of checked items,
 * handed to each holder when it is bound. Checked state is matched by item equality, not position,
 * so it follows an item when the data list is reordered. updateCheckedDataList replaces the whole
 * selection and rebinds every row. changeItemCheckedState toggles one item and refreshes only its
 * row. getCheckedDatas reports checked items in data-list order, skipping nulls and positions that
 * are not checkable.
 */
package com.prisavel.app.wanhua.base;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CheckableAdapter<D, H extends CheckableAdapter.CheckableHolder<D>>
        extends BaseRvAdapter<D, H> {

    private boolean checking;

    private List<D> checkedDataList = new ArrayList<>();

    public boolean isChecking() {
        return checking;
    }

    /**
     * Does not rebind anything; the caller must notify the adapter so rows show the new mode.
     */
    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    public void updateCheckedDataList(Collection<D> checkedDataList) {
        this.checkedDataList.clear();
        if (checkedDataList != null) {
            this.checkedDataList.addAll(checkedDataList);
        }
        notifyDataSetChanged();
    }

    public void changeItemCheckedState(int position) {
        D d = getDataList().get(position);
        // Toggling uses equals, so items that are equal to each other share one checked state, and
        // remove drops only the first equal entry.
        if (checkedDataList.contains(d)) {
            checkedDataList.remove(d);
        } else {
            checkedDataList.add(d);
        }
        notifyItemChanged(position);
    }

    /**
     * Returns a new list each call, never null, empty when there is no data.
     */
    @NonNull
    public List<D> getCheckedDatas() {
        List<D> datas = new ArrayList<>();
        if (getDataList() != null) {
            for (int i = 0; i < getDataList().size(); i++) {
                if (isItemCheckable(i)) {
                    D d = getDataList().get(i);
                    if (d != null && checkedDataList.contains(d)) {
                        datas.add(d);
                    }
                }
            }
        }
        return datas;
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        D d = getDataList().get(position);
        holder.setData(d, checking, isItemCheckable(position), checkedDataList.contains(d));
    }

    public boolean isItemCheckable(int position) {
        return true;
    }

    public abstract static class CheckableHolder<D> extends BaseViewHolder<D> {

        public CheckableHolder(@NonNull ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        /**
         * Final so subclasses put their binding in the four-argument overload, which is the one
         * onBindViewHolder calls.
         */
        @Override
        protected final void setData(D d) {
            super.setData(d);
        }

        protected void setData(D d, boolean checking, boolean checkable, boolean checked) {

        }

    }

}
