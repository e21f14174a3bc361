/*
 * Loads the car list through the presenter and lets the user pick one car, which is returned under
 * RESULT_CAR before the screen finishes. The list starts empty and is filled when onListCarSuccess
 * delivers the response data. The delete callback from the shared list contract is not used on
 * this screen.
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
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.CarListContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.presenter.CarListPresenter;
import com.prisavel.app.wanhua.ui.adapter.CarAdapter;
import com.prisavel.app.wanhua.util.DimensionUtils;

import java.util.List;

public class ChooseCarActivity extends BaseActivity<CarListContract.Presenter> implements BaseRvAdapter.OnItemClickListener,
        CarListContract.View {
    public static final String RESULT_CAR = "result_car";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rv_car)
    RecyclerView rvCar;

    private CarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("选择车辆");

        rvCar.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10dp of spacing, converted to pixels, between the vertical rows.
        rvCar.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(LinearLayoutManager.VERTICAL,
                new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10), true, true), null));
        adapter = new CarAdapter();
        adapter.setOnItemClickListener(this);
        rvCar.setAdapter(adapter);

        new CarListPresenter(this);
        // The list is requested once, when the screen is created; nothing here pages or refreshes
        // it afterwards.
        mPresenter.listCar(null, 0, 999);
    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's current list, which is the data from the last
        // response received.
        Intent data = new Intent();
        data.putExtra(RESULT_CAR, adapter.getDataList().get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onListCarSuccess(ResponseBody<List<Car>> response) {
        // Replaces the whole adapter list with the response data rather than appending to it.
        adapter.updateDataList(response.getData());
    }

    @Override
    public void onDeleteCarSuccess() {

    }

}
