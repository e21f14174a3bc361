/*
 * Lets the user pick filter conditions in two three-column checkable grids: allowed cargo types
 * and car types. The choices come back to the caller as a Conditions object. The incoming
 * Conditions extra may be absent, and then an empty one is used. The allowed-type grid is filled
 * and pre-checked at once from the AllowType enum. The car-type grid is filled and pre-checked
 * only when the presenter delivers the list in onGetAllCarTypesSuccess. Confirm writes both
 * adapters' checked items back into the same Conditions and returns it with RESULT_OK. Back closes
 * the screen without setting a result.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.AllCarSourceContract;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.presenter.AllCarSourcePresenter;
import com.prisavel.app.wanhua.ui.adapter.AllowTypeConditionAdapter;
import com.prisavel.app.wanhua.ui.adapter.CarTypeConditionAdapter;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarSourceConditionActivity extends BaseActivity<AllCarSourceContract.Presenter>
        implements AllCarSourceContract.View {

    /**
     * The same key carries the conditions into this screen and back out in the result.
     */
    public static final String PARAM_CONDITIONS = "conditions";

    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;

    @BindView(R.id.rv_allow_type)
    RecyclerView rvAllowType;
    @BindView(R.id.rv_car_type)
    RecyclerView rvCarType;

    private AllowTypeConditionAdapter allowTypeAdapter;
    private CarTypeConditionAdapter carTypeAdapter;

    /**
     * This is never null after onCreate, because a missing extra is replaced with an empty
     * instance.
     */
    private Conditions conditions;

    public static Intent getStartIntent(Context context, Conditions conditions) {
        Intent intent = new Intent(context, CarSourceConditionActivity.class);
        intent.putExtra(PARAM_CONDITIONS, conditions);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_condition);
        ButterKnife.bind(this);
        conditions = (Conditions) getIntent().getSerializableExtra(PARAM_CONDITIONS);
        if (conditions == null) {
            conditions = new Conditions();
        }
        ivHeaderBack.setImageResource(R.drawable.ic_close_page);
        tvHeaderTitle.setText("我的选择");
        tvHeaderRight1.setText("确定");

        // One spacing of 18dp, converted to pixels, is shared by both grids. Each decoration
        // receives it twice.
        BaseRvAdapter.SpaceParam spaceParam = new BaseRvAdapter.SpaceParam(
                DimensionUtils.dip2px(this, 18), false, false);

        rvAllowType.setLayoutManager(new GridLayoutManager(this, 3));
        allowTypeAdapter = new AllowTypeConditionAdapter();
        allowTypeAdapter.setChecking(true);
        allowTypeAdapter.updateDataList(Arrays.asList(AllowType.values()));
        // The saved selection checks its matching enum values, and a null list leaves nothing
        // checked.
        allowTypeAdapter.updateCheckedDataList(conditions.getAllowTypes());
        allowTypeAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items the adapter reports as not checkable show a message instead of toggling
                // their checked state.
                if (allowTypeAdapter.isItemCheckable(position)) {
                    allowTypeAdapter.changeItemCheckedState(position);
                } else {
                    ToastUtils.show(CarSourceConditionActivity.this, "暂不支持放射性危险品");
                }
            }
        });
        rvAllowType.setAdapter(allowTypeAdapter);
        rvAllowType.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(3,
                spaceParam, spaceParam));

        // The car-type grid starts with no data. Its items and checks are set only in
        // onGetAllCarTypesSuccess.
        rvCarType.setLayoutManager(new GridLayoutManager(this, 3));
        carTypeAdapter = new CarTypeConditionAdapter();
        carTypeAdapter.setChecking(true);
        carTypeAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (carTypeAdapter.isItemCheckable(position)) {
                    carTypeAdapter.changeItemCheckedState(position);
                } else {
                    ToastUtils.show(CarSourceConditionActivity.this, "不支持选择");
                }
            }
        });
        rvCarType.setAdapter(carTypeAdapter);
        rvCarType.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(3,
                spaceParam, spaceParam));

        new AllCarSourcePresenter(this);
        mPresenter.getAllCarTypes();
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1:
                // Both lists are replaced by the current checks, so earlier selections that were
                // unchecked are dropped.
                conditions.setAllowTypes(allowTypeAdapter.getCheckedDatas());
                conditions.setCarTypes(carTypeAdapter.getCheckedDatas());
                Intent data = new Intent();
                data.putExtra(PARAM_CONDITIONS, conditions);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onListRouteSuccess(ResponseBody<List<Route>> responseBody) {

    }

    /**
     * Loads the car types and maps the saved selections onto the new list. indexOf compares by
     * equals, and the loaded instance is the one that gets checked. Example: saved [A, B] and
     * loaded [A, C] give checked [A], and B is dropped. A null or empty selection clears all
     * checks.
     */
    @Override
    public void onGetAllCarTypesSuccess(List<CarType> carTypes) {
        carTypeAdapter.updateDataList(carTypes);
        List<CarType> selectedCarTypes =  conditions.getCarTypes();
        if (selectedCarTypes != null && selectedCarTypes.size() > 0) {
            List<CarType> checked = new ArrayList<>();
            for (CarType carType : selectedCarTypes) {
                int index = carTypes.indexOf(carType);
                if (index >= 0) {
                    checked.add(carTypes.get(index));
                }
            }
            carTypeAdapter.updateCheckedDataList(checked);
        } else {
            carTypeAdapter.updateCheckedDataList(null);
        }
    }

    /**
     * Serializable so it can travel as an intent extra. Either list may be null when nothing was
     * chosen.
     */
    public static class Conditions implements Serializable {

        private List<AllowType> allowTypes;
        private List<CarType> carTypes; // 车辆类型

        public List<AllowType> getAllowTypes() {
            return allowTypes;
        }

        public void setAllowTypes(List<AllowType> allowTypes) {
            this.allowTypes = allowTypes;
        }

        public List<CarType> getCarTypes() {
            return carTypes;
        }

        public void setCarTypes(List<CarType> carTypes) {
            this.carTypes = carTypes;
        }
    }
}
