/*
 * Shows every AllowType value as a list and returns the tapped one to the caller as an extra under
 * PARAM_CARGO_TYPE, then closes. Rows the adapter reports as not checkable show a toast and keep
 * the screen open. The back arrow closes without setting a result, which the caller sees as a
 * cancel.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.ui.adapter.AllowTypeAdapter;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.util.Arrays;

public class CargoTypeActivity extends BaseActivity {
    /**
     * Key that CargoDetailActivity reads the chosen AllowType from.
     */
    public static final String PARAM_CARGO_TYPE = "cargo_type";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rv_cargo_type)
    RecyclerView rvCargoType;

    private AllowTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_type);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("货物类型");
        rvCargoType.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllowTypeAdapter();
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same values() list given to the adapter below, so the
                // returned item matches the tapped row.
                if (adapter.isItemCheckable(position)) {
                    Intent data = new Intent();
                    data.putExtra(PARAM_CARGO_TYPE, adapter.getDataList().get(position));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtils.show(CargoTypeActivity.this, "不支持选择");
                }
            }
        });
        // The order of AllowType.values() fixes the row order; the list is filled before the
        // adapter is attached to the view.
        adapter.updateDataList(Arrays.asList(AllowType.values()));
        rvCargoType.setAdapter(adapter);
    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        finish();
    }
}
