/*
 * Shows past notes as a row of text chips in a FlexboxLayout, one item per string, each inflated
 * from item_route_car.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseViewGroupAdapter;

/**
 * 备注历史记录
 */
public class NoteHistoryAdapter extends BaseViewGroupAdapter<String, NoteHistoryAdapter.ViewHolder> {

    public NoteHistoryAdapter(@NonNull FlexboxLayout flexboxLayout) {
        super(flexboxLayout);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public static class ViewHolder extends BaseViewHolder<String> {

        public ViewHolder(@NonNull ViewGroup parent) {
            // setData casts the item's root view to TextView, so this layout's root must be a
            // TextView.
            super(parent, R.layout.item_route_car);
        }

        @Override
        public void setData(String data) {
            ((TextView) itemView).setText(data);
        }
    }
}
