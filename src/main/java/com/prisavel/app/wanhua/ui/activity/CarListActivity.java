/*
 * Lists the user's cars, loaded through the presenter in a single request, and filters them
 * locally by plate as the search text changes. The full list is kept in carList while the adapter
 * holds only the filtered view, so every reload or text change re-runs updateListView. Tapping a
 * car or the add button opens CarDetailActivity for a result, and RESULT_OK from it reloads the
 * list. A long press offers deletion through a dialog, and a successful delete also reloads.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.CarListContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.presenter.CarListPresenter;
import com.prisavel.app.wanhua.ui.adapter.CarAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.DimensionUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Locale;

/**
 * 车辆列表
 */
public class CarListActivity extends BaseActivity<CarListContract.Presenter>
        implements CarListContract.View {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.et_plate_number)
    EditText etPlateNumber;
    @BindView(R.id.rv_car_list)
    RecyclerView rvCarList;

    private CarAdapter adapter;
    private NormalDialog deleteDialog;

    /**
     * The full, unfiltered list from the last load. It is null until the first response arrives.
     */
    private List<Car> carList;

    /**
     * The only request code in use; any RESULT_OK for it triggers a fresh load.
     */
    public static final int CAR_DETAIL_REQ = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("车辆");

        rvCarList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarAdapter();
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes the adapter's filtered list, so the tapped car is found
                // correctly even while a keyword is active.
                Car car = adapter.getDataList().get(position);
                startActivityForResult(CarDetailActivity.getStartIntent(CarListActivity.this, car), CAR_DETAIL_REQ);
            }
        });
        adapter.setOnItemLongClickListener(new BaseRvAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // One dialog is reused. Its confirm listener is replaced on every long press, so
                // the captured car is always the one just pressed.
                if (deleteDialog == null) {
                    deleteDialog = new NormalDialog(CarListActivity.this, "删除车辆");
                }

                final Car car = adapter.getDataList().get(position);
                String content = String.format(Locale.CHINA, "您确定要删除车辆[%s]吗？", car.getNo());
                SpannableString spannableString = new SpannableString(content);
                // With an 8-character plate the text has length 20, so the span runs from 8 up to
                // 18 and covers the bracketed plate, ten characters.
                int end = content.length() - 2;
                spannableString.setSpan(new RelativeSizeSpan(1.3f), 8, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CarListActivity.this, R.color.normal_red)),
                        8, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                deleteDialog.getTvContent().setText(spannableString);

                deleteDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        mPresenter.deleteCar(car.getId());
                    }
                });

                deleteDialog.show();
            }
        });
        rvCarList.setAdapter(adapter);
        // Adds 10dp of spacing between the list items.
        rvCarList.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(
                1,
                new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10), true, true),
                null
        ));

        new CarListPresenter(this);
        // The same request is repeated after a delete and after a successful detail result.
        mPresenter.listCar(null, 0, 999);
    }

    @OnTextChanged(value = R.id.et_plate_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(CharSequence s) {
        updateListView();
    }

    @OnClick({R.id.iv_header_back, R.id.btn_add_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.btn_add_car: {
                startActivityForResult(CarDetailActivity.getStartIntent(this, null), CAR_DETAIL_REQ);
                break;
            }
            default:
        }
    }

    @Override
    public void onListCarSuccess(ResponseBody<List<Car>> listResponseBody) {
        // Stored before filtering, so later keyword changes can refilter without fetching again.
        carList = listResponseBody.getData();
        updateListView();
    }

    @Override
    public void onDeleteCarSuccess() {
        // The list is fetched again instead of removing the item locally.
        mPresenter.listCar(null, 0, 999);
    }

    private void updateListView() {
        final String keyword = etPlateNumber.getText().toString();
        // The list may not have been loaded yet when the keyword changes
        adapter.updateDataList(TextUtils.isEmpty(keyword) || carList == null ? carList : Observable.fromIterable(carList)
                .filter(new Predicate<Car>() {
                    @Override
                    public boolean test(Car car) throws Exception {
                        // A plain substring match that is case-sensitive: keyword "12" keeps every
                        // plate containing "12" anywhere. blockingGet returns at once because
                        // fromIterable emits synchronously.
                        return car.getNo().contains(keyword);
                    }
                }).toList().blockingGet()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAR_DETAIL_REQ: {
                // Only RESULT_OK reloads; leaving the detail screen without changes keeps the
                // current list.
                if (resultCode == RESULT_OK) {
                    mPresenter.listCar(null, 0, 999);
                }
                break;
            }
            default:
        }
    }

}
