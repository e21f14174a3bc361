/*
 * Lists offline cars with plate number, type and allowed cargo types, and reports taps on each
 * row's on-line button to a listener as an adapter position. The click handler is attached once
 * per holder when it is created. It reads the listener field at click time, so a listener set
 * later still receives clicks; with none set, taps are ignored.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.enums.AllowType;

import java.util.List;

public class CarOffLineAdapter extends BaseRvAdapter<Car, CarOffLineAdapter.ViewHolder> {

    /**
     * May be called before or after rows exist; passing null stops click reports.
     */
    public void setOnSubViewClickListener(OnSubViewClickListener onSubViewClickListener) {
        this.onSubViewClickListener = onSubViewClickListener;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(parent);
        // Attached here rather than in setData, so each holder gets exactly one handler however
        // often it is rebound; the position is read at click time because the holder may by then
        // show another row.
        viewHolder.btnOnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onSubViewClickListener && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // A click while the item is being removed or before layout, when
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1), is ignored.
                    onSubViewClickListener.onOnLineClick(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    static class ViewHolder extends BaseRvAdapter.BaseViewHolder<Car> {
        @BindView(R.id.tv_plate_number) TextView tvPlateNumber;
        @BindView(R.id.tv_car_type) TextView tvCarType;
        @BindView(R.id.btn_on_line) Button btnOnLine;
        @BindView(R.id.tv_allow_types) TextView tvAllowTypes;
        protected ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_car_off_line);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void setData(Car data) {
            tvPlateNumber.setText(data.getNo());
            tvCarType.setText(data.getType() == null ? null : data.getType().getName());

            // Same join as in CarAdapter: a null or empty list gives empty text, and several types
            // are separated by "/".
            List<AllowType> allowTypes = data.getAllowTypes();
            StringBuilder sb = new StringBuilder();
            if (allowTypes != null && allowTypes.size() > 0) {
                for (int i = 0, len = allowTypes.size(); i < len; i++) {
                    if (i != 0) {
                        sb.append("/");
                    }
                    sb.append(allowTypes.get(i).getTypeText());
                }
            }
            tvAllowTypes.setText(sb.toString());
        }
    }

    public interface OnSubViewClickListener {
        void onOnLineClick(int position);
    }

    /**
     * Null until setOnSubViewClickListener is called.
     */
    private OnSubViewClickListener onSubViewClickListener;
}
