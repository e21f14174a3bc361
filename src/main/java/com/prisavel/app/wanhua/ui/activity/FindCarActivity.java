/*
 * Builds a freight inquiry from departure and destination areas, a shipping time, an optional
 * arrival time, a cargo list and a note, then submits it. Every picker callback, click handler and
 * returned activity result writes into the single `inquiry` field, and the update methods redraw
 * the matching views from it. On start, the saved delivery history is read from shared preferences
 * as JSON, and its first record prefills the route and cargo; tapping a history item reloads a
 * record the same way. Submitting passes a login check, then local validation, then the presenter.
 * On success the route is moved to the front of the saved history and the detail screen opens.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisavel.app.citypicker.Interface.OnCityItemClickListener;
import com.prisavel.app.citypicker.bean.CityBean;
import com.prisavel.app.citypicker.bean.DistrictBean;
import com.prisavel.app.citypicker.bean.ProvinceBean;
import com.prisavel.app.citypicker.cityjd.JDCityPicker;
import com.prisavel.app.timepicker.TimePickerDialog;
import com.prisavel.app.timepicker.listener.OnDateSetListener;
import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.RequireLoginAction;
import com.prisavel.app.wanhua.contract.FindCarContract;
import com.prisavel.app.wanhua.entity.Cargo;
import com.prisavel.app.wanhua.entity.DeliveryRecord;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.presenter.FindCarPresenter;
import com.prisavel.app.wanhua.ui.adapter.CargoAdapter;
import com.prisavel.app.wanhua.ui.adapter.HistoryAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.LogUtils;
import com.prisavel.app.wanhua.util.MySharedPreferences;
import com.prisavel.app.wanhua.util.TimeUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FindCarActivity extends BaseActivity<FindCarContract.Presenter>
        implements OnDateSetListener, FindCarContract.View {

    /**
     * Request codes that tell `onActivityResult` which screen returned: editing an existing cargo,
     * adding a new cargo, or editing the note.
     */
    public static final int REQ_CARGO = 101;
    public static final int REQ_ADD_CARGO = 102;
    public static final int REQ_NOTE = 103;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.tv_departure)
    TextView tvDeparture;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rv_cargo)
    RecyclerView rvCargo;
    @BindView(R.id.tv_note)
    TextView tvNote;

    private JDCityPicker departurePicker;
    private JDCityPicker destinationPicker;
    private TimePickerDialog.Builder startTimePickerBuilder;
    private TimePickerDialog startTimePicker;
    private TimePickerDialog.Builder endTimePickerBuilder;
    private TimePickerDialog endTimePicker;
    /**
     * Position of the cargo opened for editing. The result arrives later, so `onActivityResult`
     * writes the edited cargo back at this index for `REQ_CARGO`.
     */
    private int cargoDetailIndex;
    private HistoryAdapter historyAdapter;
    private CargoAdapter cargoAdapter;
    /**
     * Holds every value the user has chosen so far; the update methods and `createInquiry` read
     * only from here.
     */
    private Inquiry inquiry;
    /**
     * Saved history, newest first, because `onCreateInquirySuccess` inserts at index 0. It is null
     * when nothing is stored, when parsing fails, or after the user clears it.
     */
    private List<DeliveryRecord> deliveryRecords;
    private NormalDialog giveUpDialog;
    private NormalDialog deleteCargoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("找车");

        // 最近发货地址数据
        try {
            // An empty stored string makes Gson return null rather than throw, so a first launch
            // leaves `deliveryRecords` null. Malformed JSON throws, is logged here, and also
            // leaves it null.
            String json = MySharedPreferences
                    .getSharedPreferences(this, Const.SP_NAME_DELIVERY_RECORD)
                    .getString(Const.SP_KEY_DELIVERY_RECORD, "");
            deliveryRecords = new Gson().fromJson(json, new TypeToken<List<DeliveryRecord>>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.e("getSpRecord", e.getMessage());
        }
        inquiry = new Inquiry();
        // Index 0 is the most recently submitted route, so the screen opens prefilled with the
        // last inquiry's route and cargo.
        if (deliveryRecords != null && deliveryRecords.size() > 0) {
            DeliveryRecord item = deliveryRecords.get(0);
            inquiry.setDeparture(item.getDeparture());
            inquiry.setDestination(item.getDestination());
            // The cargo list is copied so that adding or deleting cargo here leaves the stored
            // record unchanged.
            inquiry.setItems(item.getItems() == null ? null : new ArrayList<>(item.getItems()));
        }

        // 最近发货适配
        rvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvHistory.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(1,
                null,
                new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10), true, true)));
        historyAdapter = new HistoryAdapter();
        historyAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions at or past the record count are not records, and this branch treats
                // them as the clear-history item. For example, with 3 records, position 3 clears
                // the history.
                if (position < historyAdapter.getDataCount()) {
                    onHistoryClicked(historyAdapter.getDataList().get(position));
                } else {
                    // 点击 ”清空记录“
                    deliveryRecords = null;
                    MySharedPreferences.getSharedPreferences(FindCarActivity.this, Const.SP_NAME_DELIVERY_RECORD)
                            .edit().remove(Const.SP_KEY_DELIVERY_RECORD).apply();
                    updateHistoryView();
                }
            }
        });
        rvHistory.setAdapter(historyAdapter);

        // 货物适配
        rvCargo.setLayoutManager(new LinearLayoutManager(this));
        rvCargo.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(1,
                new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10), true, true),
                null));
        cargoAdapter = new CargoAdapter();
        // With the add item shown, positions past the cargo count open `CargoDetailActivity` with
        // no cargo, and its result comes back as `REQ_ADD_CARGO`.
        cargoAdapter.setShowAdd(true);
        cargoAdapter.setOnSubViewClickListener(new CargoAdapter.OnSubViewClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // 删除货物
                onDeleteCargo(position);
            }
        });
        cargoAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < cargoAdapter.getDataCount()) {
                    // Saved before launching the detail screen, because the edited cargo only
                    // returns later in `onActivityResult`.
                    cargoDetailIndex = position;
                    // 货物详情
                    startActivityForResult(CargoDetailActivity.getStartIntent(
                            FindCarActivity.this, cargoAdapter.getDataList().get(position)), REQ_CARGO);
                } else {
                    // 添加货物
                    startActivityForResult(CargoDetailActivity.getStartIntent(
                            FindCarActivity.this, null), REQ_ADD_CARGO);
                }
            }
        });
        rvCargo.setAdapter(cargoAdapter);

        // 初始化出发地picker
        departurePicker = new JDCityPicker();
        departurePicker.init(this);
        departurePicker.setDistrictEnabled(true);
        departurePicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The inquiry stores the area id, while the label shows the picked name directly.
                // `updateAddressView` rebuilds the label from the id instead, through
                // `getCityNameById`.
                inquiry.setDeparture(AddressUtils.getAreaId(province, city, district));
                tvDeparture.setText(AddressUtils.getAreaName(province, city, district));
            }
        });

        // 初始化目的地picker
        destinationPicker = new JDCityPicker();
        destinationPicker.init(this);
        destinationPicker.setDistrictEnabled(true);
        destinationPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                inquiry.setDestination(AddressUtils.getAreaId(province, city, district));
                tvDestination.setText(AddressUtils.getAreaName(province, city, district));
            }
        });

        // 初始化开始时间Picker
        startTimePickerBuilder = new TimePickerDialog.Builder()
                .setTitleStringId("发货时间")
                .setCallBack(this)
                .setMinMillseconds(System.currentTimeMillis())
                .setWheelItemTextSize(14);
        // The builders are kept as fields so `onDateSet` can change a bound and build a fresh
        // picker from the same settings.
        startTimePicker = startTimePickerBuilder.build();

        // 初始化结束时间Picker
        endTimePickerBuilder = new TimePickerDialog.Builder()
                .setTitleStringId("到货时间")
                .setCallBack(this)
                .setMinMillseconds(System.currentTimeMillis())
                .setWheelItemTextSize(14);
        endTimePicker = endTimePickerBuilder.build();

        updateView();
        new FindCarPresenter(this);
    }

    // 删除货物
    private void onDeleteCargo(final int index) {
        if (deleteCargoDialog == null) {
            deleteCargoDialog = new NormalDialog(this, "提醒");
            deleteCargoDialog.getTvContent().setText("确定删除货物吗");
        }
        // The listener is set again on every call, even though the dialog is reused, so that it
        // removes the index of the latest delete tap.
        deleteCargoDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCargoDialog.dismiss();
                cargoAdapter.getDataList().remove(index);
                cargoAdapter.notifyDataSetChanged();
            }
        });
        deleteCargoDialog.show();
    }

    /**
     * Refreshes every section from `inquiry`; `onCreate` calls it once, after the history prefill.
     */
    private void updateView() {
        updateAddressView();
        updateTimeView();
        updateHistoryView();
        updateCargoView();
        tvNote.setText(inquiry.getNote());
    }

    private void updateAddressView() {
        // An empty id clears the label instead of looking up a name.
        tvDeparture.setText(TextUtils.isEmpty(inquiry.getDeparture()) ? null :
                AddressUtils.getCityNameById(inquiry.getDeparture()));
        tvDestination.setText(TextUtils.isEmpty(inquiry.getDestination()) ? null :
                AddressUtils.getCityNameById(inquiry.getDestination()));
    }

    private void updateTimeView() {
        Date date = inquiry.getDate();
        if (date != null) {
            // Joins the month-day, the week name and the hour-minute with spaces; any part whose
            // formatter falls back shows as an empty string.
            tvStartTime.setText(String.format(Locale.CHINA, "%s %s %s",
                    TimeUtils.format(date, TimeUtils.SDF_Md, ""),
                    TimeUtils.getWeekName(date, TimeUtils.WEEK_NAMES_ZHOU, ""),
                    TimeUtils.format(date, TimeUtils.SDF_HHmm, "")));
        } else {
            tvStartTime.setText(null);
        }

        Date arrivalTime = inquiry.getArrivalTime();
        if (arrivalTime != null) {
            tvEndTime.setText(String.format(Locale.CHINA, "%s %s %s",
                    TimeUtils.format(arrivalTime, TimeUtils.SDF_Md, ""),
                    TimeUtils.getWeekName(arrivalTime, TimeUtils.WEEK_NAMES_ZHOU, ""),
                    TimeUtils.format(arrivalTime, TimeUtils.SDF_HHmm, "")));
        } else {
            tvEndTime.setText(null);
        }
    }

    private void updateHistoryView() {
        if (deliveryRecords == null || deliveryRecords.size() == 0) {
            llHistory.setVisibility(View.GONE);
        } else {
            llHistory.setVisibility(View.VISIBLE);
            historyAdapter.updateDataList(deliveryRecords);
        }
    }

    private void updateCargoView() {
        cargoAdapter.updateDataList(inquiry.getItems());
    }

    @OnClick({R.id.iv_header_back, R.id.ll_departure, R.id.ll_destination,
            R.id.iv_city_from_to, R.id.tv_start_time, R.id.tv_end_time,
            R.id.btn_find_car, R.id.ll_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                onBackClicked();
                break;
            case R.id.ll_departure:
                departurePicker.showCityPicker();
                break;
            case R.id.ll_destination:
                destinationPicker.showCityPicker();
                break;
            case R.id.iv_city_from_to:
                // The swap runs when at least one end is set. For example, departure A with no
                // destination becomes no departure with destination A.
                if (inquiry.getDeparture() != null || inquiry.getDestination() != null) {
                    String temp = inquiry.getDeparture();
                    inquiry.setDeparture(inquiry.getDestination());
                    inquiry.setDestination(temp);
                    updateAddressView();
                }
                break;
            case R.id.tv_start_time:
                startTimePicker.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_end_time:
                endTimePicker.show(getSupportFragmentManager(), null);
                break;
            case R.id.btn_find_car:
                // 登录优先
                doActionWithLogin(new RequireLoginAction() {
                    @Override
                    public void doAction() {
                        createInquiry();
                    }
                }, 1);
            break;
            case R.id.ll_note:
                startActivityForResult(NoteActivity.getStartIntent(this, inquiry.getNote()), REQ_NOTE);
                break;
        }
    }

    /**
     * Checks the route, then the shipping time, then the cargo, and stops at the first failure
     * with a toast. Arrival time and note are optional and are not checked.
     */
    private void createInquiry() {
        if (TextUtils.isEmpty(inquiry.getDeparture()) || TextUtils.isEmpty(inquiry.getDestination())) {
            ToastUtils.show(FindCarActivity.this, "请选择出发地和目的地");
            return;
        }

        // 时间校验
        if (inquiry.getDate() == null) {
            ToastUtils.show(FindCarActivity.this, "请选择发货时间");
            return;
        }

        // 货物校验
        if (inquiry.getItems() == null || inquiry.getItems().size() <= 0) {
            ToastUtils.show(FindCarActivity.this, "请添加货物");
            return;
        }

        mPresenter.createInquiry(inquiry);
    }

    private void onHistoryClicked(DeliveryRecord item) {
        inquiry.setDeparture(item.getDeparture());
        inquiry.setDestination(item.getDestination());
        // A copy, so that the cargo added or deleted here leaves the record as it was.
        inquiry.setItems(item.getItems() == null ? null : new ArrayList<>(item.getItems()));
        updateAddressView();
        updateCargoView();
    }

    @Override
    public void onBackPressed() {
        // 处理android手机上的返回键
        onBackClicked();
    }

    // 处理返回点击事件，如果出发地、目的地、货物内容都为空，则直接退出该页面
    // 否则，提示用户需不需要放弃找车
    private void onBackClicked() {
        // Leaves at once only when route and cargo are all empty; a chosen time or note alone does
        // not trigger the confirmation.
        List<Cargo> items = inquiry.getItems();
        if (!TextUtils.isEmpty(inquiry.getDeparture())
                || !TextUtils.isEmpty(inquiry.getDestination())
                || (items != null && items.size() > 0)) {
            // The dialog and its finish listener are created once and reused on later back
            // presses.
            if (giveUpDialog == null) {
                giveUpDialog = new NormalDialog(this, "提醒");
                giveUpDialog.getTvContent().setText("您确定要放弃找车吗？");
                giveUpDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        giveUpDialog.dismiss();
                        FindCarActivity.this.finish();
                    }
                });
            }
            giveUpDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Pickers are told apart by reference, and any picker other than the current start picker
        // counts as the arrival picker. Each choice rebuilds the other picker with a new bound.
        // For example, a start of 10:00 sets the arrival picker's minimum to 10:00. Because the
        // builder keeps earlier settings, a rebuilt picker also keeps its previous bounds.
        if (timePickerView == startTimePicker) {
            inquiry.setDate(new Date(millseconds));
            endTimePicker = endTimePickerBuilder.setMinMillseconds(millseconds).build();
        } else {
            inquiry.setArrivalTime(new Date(millseconds));
            startTimePicker = startTimePickerBuilder.setMaxMillseconds(millseconds).build();
        }
        updateTimeView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CARGO:
                // 货物编辑返回
                if (resultCode == RESULT_OK && data != null) {
                    Cargo cargo = (Cargo) data.getSerializableExtra(CargoDetailActivity.PARAM_CARGO);
                    // Replaces the cargo at the index saved when its detail screen was opened.
                    inquiry.getItems().set(cargoDetailIndex, cargo);
                    updateCargoView();
                }
                break;
            case REQ_ADD_CARGO:
                // 货物添加返回
                if (resultCode == RESULT_OK && data != null) {
                    // Items are null when no history record prefilled the inquiry and nothing has
                    // been added yet.
                    if (inquiry.getItems() == null) {
                        inquiry.setItems(new ArrayList<Cargo>());
                    }
                    inquiry.getItems().add((Cargo) data.getSerializableExtra(CargoDetailActivity.PARAM_CARGO));
                    updateCargoView();
                }
                break;
            case REQ_NOTE:
                // 备注编辑返回
                if (resultCode == RESULT_OK && data != null) {
                    inquiry.setNote(data.getStringExtra(NoteActivity.PARAM_NOTE));
                    tvNote.setText(inquiry.getNote());
                }
                break;
        }
    }

    @Override
    public void onCreateInquirySuccess(Inquiry inquiry) {
        // The parameter hides the field, so the record and note are taken from the inquiry passed
        // in by the presenter.
        if (deliveryRecords == null) {
            deliveryRecords = new ArrayList<>();
        }
        DeliveryRecord record = new DeliveryRecord();
        record.setDeparture(inquiry.getDeparture());
        record.setDestination(inquiry.getDestination());
        // The record gets the inquiry's own list, not a copy, so the saved JSON holds the
        // submitted cargo.
        record.setItems(inquiry.getItems());

        // 数据去重，同时移除空记录
        Iterator<DeliveryRecord> iterator = deliveryRecords.iterator();
        // Removes null entries and any older record with the same departure and destination, so
        // each route is stored once. For example, [A→B, C→D] plus a new A→B becomes [new A→B,
        // C→D].
        while (iterator.hasNext()) {
            DeliveryRecord item = iterator.next();
            if (item == null
                    || (TextUtils.equals(record.getDeparture(), item.getDeparture())
                    && TextUtils.equals(record.getDestination(), item.getDestination()))) {
                iterator.remove();
            }
        }
        deliveryRecords.add(0, record);

        // 保存发货历史
        SharedPreferences sp = MySharedPreferences.getSharedPreferences(this, Const.SP_NAME_DELIVERY_RECORD);
        SharedPreferences.Editor editor = sp.edit()
                .putString(Const.SP_KEY_DELIVERY_RECORD, new Gson().toJson(deliveryRecords));
        // Non-empty notes are appended to a separate list under another key, with no duplicate
        // check. The same editor is used, so both keys are saved in one apply.
        if (!TextUtils.isEmpty(inquiry.getNote())) {
            String noteItemsJson = sp.getString(Const.SP_KEY_DELIVERY_NOTE, "");
            List<String> noteItems = new Gson().fromJson(noteItemsJson, new TypeToken<List<String>>() {
            }.getType());
            if (noteItems == null) {
                noteItems = new ArrayList<>();
            }
            noteItems.add(inquiry.getNote());
            editor.putString(Const.SP_KEY_DELIVERY_NOTE, new Gson().toJson(noteItems));
        }
        editor.apply();

        // The screen finishes after opening the detail, so back from the detail does not return
        // here.
        startActivity(InquiryDetailActivity.getStartIntent(this, inquiry));
        finish();
    }
}
