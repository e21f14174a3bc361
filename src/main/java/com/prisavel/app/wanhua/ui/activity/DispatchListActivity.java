/*
 * Manages car dispatch across two tabs, online and offline cars, each with its own list and
 * adapter. The presenter's listDispatch result is split by car status into the two adapters and
 * the tab titles show each count. Every change sent to the presenter (status updates, date
 * dispatch, refresh of dispatch time) is followed, on success, by a full reload through
 * listDispatch, so the lists are never edited locally. Adapter callbacks supply positions that
 * index the adapter's current list, and confirmation dialogs guard taking one car offline and
 * bringing all offline cars online.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.contract.DispatchListContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.Dispatch;
import com.prisavel.app.wanhua.entity.enums.CarStatus;
import com.prisavel.app.wanhua.entity.enums.DispatchStatus;
import com.prisavel.app.wanhua.presenter.DispatchListPresenter;
import com.prisavel.app.wanhua.ui.adapter.CarOffLineAdapter;
import com.prisavel.app.wanhua.ui.adapter.CarOnLineAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.DimensionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DispatchListActivity extends BaseActivity<DispatchListContract.Presenter>
        implements DispatchListContract.View,
        CarOnLineAdapter.OnSubViewClickListener, CarOffLineAdapter.OnSubViewClickListener {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_tab_on_line)
    TextView tvTabOnLine;
    @BindView(R.id.tv_tab_off_line)
    TextView tvTabOffLine;
    @BindView(R.id.ll_on_line)
    LinearLayout llOnLine;
    @BindView(R.id.rv_on_line)
    RecyclerView rvOnLine;
    @BindView(R.id.ll_off_line)
    LinearLayout llOffLine;
    @BindView(R.id.rv_off_line)
    RecyclerView rvOffLine;

    /**
     * Holds cars whose status is ONLINE; its list is read for the tab count and for the offline
     * action.
     */
    private CarOnLineAdapter carOnLineAdapter;
    /**
     * Holds cars whose status is OFFLINE; its current list is what "all online" sends to the
     * presenter.
     */
    private CarOffLineAdapter carOffLineAdapter;

    /**
     * Built on first use and reused; its button reads the offline list at click time, not at
     * creation time.
     */
    private NormalDialog allOnLineDialog;
    /**
     * Reused across taps, but its text and button listener are replaced on each offline click.
     */
    private NormalDialog offLineDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_list);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("调度");
        tvTabOnLine.setSelected(true);

        // One 10dp spacing value shared by both lists; the online list also passes it as the
        // second spacing argument while the offline list passes null.
        BaseRvAdapter.SpaceParam space = new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10.0f), true, true);
        rvOnLine.setLayoutManager(new LinearLayoutManager(this));
        rvOnLine.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(LinearLayoutManager.VERTICAL, space, space));
        carOnLineAdapter = new CarOnLineAdapter();
        carOnLineAdapter.setOnSubViewClickListener(this);
        rvOnLine.setAdapter(carOnLineAdapter);

        rvOffLine.setLayoutManager(new LinearLayoutManager(this));
        rvOffLine.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(LinearLayoutManager.VERTICAL, space, null));
        carOffLineAdapter = new CarOffLineAdapter();
        carOffLineAdapter.setOnSubViewClickListener(this);
        rvOffLine.setAdapter(carOffLineAdapter);

        // Created before listDispatch is called on the inherited mPresenter, which loads both
        // lists.
        new DispatchListPresenter(this);
        mPresenter.listDispatch();
    }

    @Override
    public void onListDispatchSuccess(List<Car> carsDispatches) {
        // Both lists start empty so that a null or empty result clears both tabs and sets both
        // counts to zero.
        List<Car> onLineCars = new ArrayList<>();
        List<Car> offLineCars = new ArrayList<>();
        if (carsDispatches != null && carsDispatches.size() > 0) {
            for (Car car : carsDispatches) {
                // A car with any status other than ONLINE or OFFLINE is put in neither list and is
                // not counted.
                if (car.getStatus() == CarStatus.ONLINE) {
                    onLineCars.add(car);
                } else if (car.getStatus() == CarStatus.OFFLINE) {
                    offLineCars.add(car);
                }
            }
        }
        carOnLineAdapter.updateDataList(onLineCars);
        carOffLineAdapter.updateDataList(offLineCars);
        // Called after both adapters are updated so the counts reflect the new data.
        updateTab();
    }

    private void updateTab() {
        tvTabOnLine.setText(
                String.format(Locale.CHINA, "线上车辆（%d辆）", carOnLineAdapter.getDataList().size()));
        tvTabOffLine.setText(
                String.format(Locale.CHINA, "线下车辆（%d辆）", carOffLineAdapter.getDataList().size()));
    }

    @Override
    public void onUpdateCarStatusSuccess(List<Car> cars, CarStatus status) {
        // Whatever the status change, the whole list is reloaded and re-split rather than moving
        // cars between adapters.
        mPresenter.listDispatch();
    }

    @Override
    public void onDispatchSuccess(Long carId, Dispatch dispatch) {
        mPresenter.listDispatch();
    }

    @Override
    public void onRefreshDispatchTimeSuccess() {
        mPresenter.listDispatch();
    }

    /**
     * The two tab handlers swap both the selected state of the titles and which container is
     * visible, keeping exactly one tab shown.
     */
    @OnClick({R.id.iv_header_back,
            R.id.tv_tab_off_line, R.id.tv_tab_on_line,
            R.id.btn_all_refresh, R.id.btn_all_on_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_tab_on_line:
                tvTabOnLine.setSelected(true);
                tvTabOffLine.setSelected(false);
                llOnLine.setVisibility(View.VISIBLE);
                llOffLine.setVisibility(View.GONE);
                break;
            case R.id.tv_tab_off_line:
                tvTabOnLine.setSelected(false);
                tvTabOffLine.setSelected(true);
                llOnLine.setVisibility(View.GONE);
                llOffLine.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_all_refresh:
                // Skipped when there are no online cars, so no empty refresh request is sent.
                if (carOnLineAdapter.getItemCount() > 0) {
                    mPresenter.refreshDispatchTime();
                }
                break;
            case R.id.btn_all_on_line:
                // Skipped when the offline list is empty, so the dialog never offers to bring zero
                // cars online.
                if (carOffLineAdapter.getItemCount() > 0) {
                    if (allOnLineDialog == null) {
                        allOnLineDialog = new NormalDialog(this, "全部上线");
                        allOnLineDialog.getTvContent().setText("您确定要上线全部车辆吗？");
                        allOnLineDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                allOnLineDialog.dismiss();
                                // Dismisses before the request, and passes the adapter's whole
                                // current offline list in a single updateCarStatus call.
                                mPresenter.updateCarStatus(carOffLineAdapter.getDataList(), CarStatus.ONLINE);
                            }
                        });
                    }
                    allOnLineDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOffLineClick(int position) {
        if (offLineDialog == null) {
            offLineDialog = new NormalDialog(this, "提醒");
        }
        // Position comes from the online adapter, so the car is taken from its list; it is final
        // so the button listener below captures this exact car.
        final Car car = carOnLineAdapter.getDataList().get(position);
        String hint = String.format(Locale.CHINA, "您确定要下线车辆[%s]吗？", car.getNo());

        SpannableString spannableString = new SpannableString(hint);
        // The highlight starts at the bracket after this fixed prefix and ends two characters
        // before the end, so it covers the bracketed car number: for number "A1" the hint has 14
        // characters, start is 8, end is 12 and "[A1]" is enlarged by 1.3 and coloured red.
        int start = "您确定要下线车辆".length();
        int end = hint.length() - 2;
        spannableString.setSpan(new RelativeSizeSpan(1.3f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.normal_red)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        offLineDialog.getTvContent().setText(spannableString);
        // Replacing the listener on every tap ensures the reused dialog acts on the car just
        // tapped, not an earlier one.
        offLineDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offLineDialog.dismiss();
                mPresenter.updateCarStatus(Collections.singletonList(car), CarStatus.OFFLINE);
            }
        });
        offLineDialog.show();
    }

    @Override
    public void onDateClick(final Car car, int position, Dispatch dispatch) {
        // A date with no dispatch record yet gets a new one dated position days after now
        // (position 2 gives the day after tomorrow, same time of day) and marked BUSY.
        if (dispatch == null) {
            dispatch = new Dispatch();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, position);
            dispatch.setDate(calendar.getTime());
            dispatch.setStatus(DispatchStatus.BUSY);
        } else {
            // An existing record is changed in place: BUSY becomes FREE, and any other status
            // becomes BUSY.
            dispatch.setStatus(dispatch.getStatus() == DispatchStatus.BUSY ? DispatchStatus.FREE : DispatchStatus.BUSY);
        }
        mPresenter.dispatch(car.getId(), dispatch);
    }

    @Override
    public void onOnLineClick(int position) {
        // Bringing a single car online sends the request at once, with no confirmation dialog,
        // unlike taking a car offline.
        final Car car = carOffLineAdapter.getDataList().get(position);
        mPresenter.updateCarStatus(Collections.singletonList(car), CarStatus.ONLINE);
    }
}
