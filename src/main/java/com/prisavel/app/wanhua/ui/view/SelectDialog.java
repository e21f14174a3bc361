/*
 * Shows a titled dialog around a vertical RecyclerView list whose items are separated by a 1dp
 * gap. The dialog sets up only the layout manager and spacing; callers supply the adapter through
 * getRvContent. Outside touches are ignored, so the close icon and the back key are the ways out.
 */
package com.prisavel.app.wanhua.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.util.DimensionUtils;

public class SelectDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    public SelectDialog(@NonNull Context context) {
        this(context, null);
    }

    public SelectDialog(@NonNull Context context, String title) {
        super(context, R.style.Theme_AppCompat_Dialog_NoTitle);
        setCanceledOnTouchOutside(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_select, null, false));
        // Binding follows setContentView so the fields resolve against this dialog's content.
        ButterKnife.bind(this);

        if (title != null) {
            tvTitle.setText(title);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // The gap is given in dp and converted to pixels so it looks alike across screen
        // densities.
        int spacePx = DimensionUtils.dip2px(context, 1.0F);
        BaseRvAdapter.ItemSpaceDecoration itemSpaceDecoration = new BaseRvAdapter.ItemSpaceDecoration(
                LinearLayoutManager.VERTICAL,
                new BaseRvAdapter.SpaceParam(spacePx, false, false),
                null);
        rvContent.addItemDecoration(itemSpaceDecoration);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public RecyclerView getRvContent() {
        return rvContent;
    }

}
