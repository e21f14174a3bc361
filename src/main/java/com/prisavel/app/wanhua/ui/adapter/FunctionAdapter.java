/*
 * Function grid whose click behaviour lives in the data. The constructor installs an item listener
 * that looks up the FunctionData at the tapped position and runs that entry's own listener. The
 * ViewHolder only draws the icon and the name.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.FunctionData;

/**
 * Function grid of the mine tab: icon over name; a tap runs the entry's own click action.
 */
public class FunctionAdapter extends BaseRvAdapter<FunctionData, FunctionAdapter.ViewHolder> {

    public FunctionAdapter() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position must index into getDataList(). The data list is read at tap time,
                // so taps follow whatever list is current.
                FunctionData.OnClickListener listener = getDataList().get(position).getOnClickListener();
                // An entry without a listener does nothing when tapped.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<FunctionData> {
        ImageView ivFunctionIcon;
        TextView tvFunctionName;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_function);
            ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
            tvFunctionName = itemView.findViewById(R.id.tv_function_name);
        }

        @Override
        protected void setData(FunctionData data) {
            // The icon is a drawable resource id, since it goes through setImageResource.
            ivFunctionIcon.setImageResource(data.getIcon());
            tvFunctionName.setText(data.getName());
        }
    }
}
