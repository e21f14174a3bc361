/*
 * Shows one transport order in detail and lets the user act on it, either as the shipper or as the
 * carrier, chosen by an intent flag. The order arrives as a serialized intent extra and is drawn
 * at once. The presenter then fetches a fresh copy by id, and onDetailOrderSuccess replaces the
 * field and redraws. All drawing goes through updateView, whose four steps read the shared order
 * and shipper fields and set text, images, photo lists and button visibility. Buttons open child
 * screens for contacts, car assignment, loading and unloading. Their results either patch the
 * order locally or refetch it, then redraw and set RESULT_OK so the caller learns the order
 * changed.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.contract.OrderDetailContract;
import com.prisavel.app.wanhua.entity.Address;
import com.prisavel.app.wanhua.entity.Company;
import com.prisavel.app.wanhua.entity.FileInfo;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.entity.OrderCar;
import com.prisavel.app.wanhua.entity.OrderItem;
import com.prisavel.app.wanhua.entity.enums.OrderStatus;
import com.prisavel.app.wanhua.presenter.OrderDetailPresenter;
import com.prisavel.app.wanhua.ui.adapter.OrderItemAdapter;
import com.prisavel.app.wanhua.ui.adapter.PhotoAdapter;
import com.prisavel.app.wanhua.ui.adapter.ShowOrderCarAdapter;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.IntentUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the View side of OrderDetailContract; mPresenter is not declared here, so it comes from
 * BaseActivity, typed by the contract's Presenter.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View {

    /**
     * Extra keys. PARAM_ORDER is also used to read the address screen's result intent in
     * onActivityResult, so the returned order is only found under this same key.
     */
    private static final String PARAM_SHIPPER = "shipper";
    private static final String PARAM_ORDER = "order";

    /**
     * Request codes that tell onActivityResult which child screen returned; each one is used by
     * exactly one button in onViewClicked.
     */
    private static final int REQ_FILL_CONTACTS = 101;
    private static final int REQ_DISTRIBUTE_CAR = 102;
    private static final int REQ_LOAD_CARGO = 103;
    private static final int REQ_UNLOAD_CARGO = 104;

    @BindView(R.id.iv_call_receiver)
    ImageView ivCallReceiver;
    @BindView(R.id.iv_call_sender)
    ImageView ivCallSender;
    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @BindView(R.id.ll_cargo)
    LinearLayout llCargo;
    @BindView(R.id.ll_function_carrier)
    LinearLayout llFunctionCarrier;
    @BindView(R.id.ll_function_shipper)
    LinearLayout llFunctionShipper;
    @BindView(R.id.ll_receiver)
    LinearLayout llReceiver;
    @BindView(R.id.ll_sender)
    LinearLayout llSender;
    @BindView(R.id.rv_load_pic)
    RecyclerView rvLoadPic;
    @BindView(R.id.rv_order_car)
    RecyclerView rvOrderCar;
    @BindView(R.id.rv_unload_pic)
    RecyclerView rvUnloadPic;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_cargo_name)
    TextView tvCargoName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_departure)
    TextView tvDeparture;
    @BindView(R.id.tv_departure_date)
    TextView tvDepartureDate;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_destination_date)
    TextView tvDestinationDate;
    @BindView(R.id.tv_distribute_car)
    TextView tvDistributeCar;
    @BindView(R.id.tv_fill_address_info)
    TextView tvFillAddressInfo;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_load_cargo)
    TextView tvLoadCargo;
    @BindView(R.id.tv_load_time)
    TextView tvLoadTime;
    @BindView(R.id.tv_plate_number)
    TextView tvPlateNumber;
    @BindView(R.id.tv_receiver_address)
    TextView tvReceiverAddress;
    @BindView(R.id.tv_receiver_city)
    TextView tvReceiverCity;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_phone)
    TextView tvReceiverPhone;
    @BindView(R.id.tv_sender_address)
    TextView tvSenderAddress;
    @BindView(R.id.tv_sender_city)
    TextView tvSenderCity;
    @BindView(R.id.tv_sender_name)
    TextView tvSenderName;
    @BindView(R.id.tv_sender_phone)
    TextView tvSenderPhone;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_unload_cargo)
    TextView tvUnloadCargo;
    @BindView(R.id.tv_unload_time)
    TextView tvUnloadTime;

    /**
     * True for the shipper's view, false for the carrier's. It is set once in onCreate and is
     * false when the extra is absent. It decides which party is shown in the header, whether call
     * icons appear and which action bar is used.
     */
    private boolean shipper;
    /**
     * The current order read by every update method. It is replaced by the fetched copy or by the
     * address screen's result, and patched in place after loading or unloading.
     */
    private Order order;
    /**
     * Kept by updateContactView so the call icons dial the same numbers that were drawn on screen.
     */
    private Address sender;
    private Address receiver;
    private OrderItemAdapter orderItemAdapter;
    private PhotoAdapter loadAdapter;
    private PhotoAdapter unLoadAdapter;
    private ShowOrderCarAdapter showOrderCarAdapter;

    /**
     * Builds the launch intent. The order goes in as a Serializable extra, and onCreate needs it
     * non-null because it reads the order's id straight away.
     */
    public static Intent getStartIntent(Context context, boolean shipper, Order order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(PARAM_SHIPPER, shipper);
        intent.putExtra(PARAM_ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        shipper = getIntent().getBooleanExtra(PARAM_SHIPPER, false);
        order = (Order) getIntent().getSerializableExtra(PARAM_ORDER);

        tvHeaderTitle.setText("订单详情");

        orderItemAdapter = new OrderItemAdapter(llCargo);

        rvOrderCar.setLayoutManager(new LinearLayoutManager(this));
        showOrderCarAdapter = new ShowOrderCarAdapter();
        rvOrderCar.setAdapter(showOrderCarAdapter);
        // One spacing of 10dp, converted to pixels for this screen's density, is shared by both
        // photo grids and passed as both spacing arguments of each decoration.
        BaseRvAdapter.SpaceParam spaceParam = new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10.0f), false, true);
        // Three photos per row; the decoration is given the same column count so its spacing lines
        // up with the grid.
        rvLoadPic.setLayoutManager(new GridLayoutManager(this, 3));
        rvLoadPic.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(3, spaceParam, spaceParam));
        loadAdapter = new PhotoAdapter();
        loadAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the tapped cell, so it indexes this adapter's current
                // list; a null entry opens nothing.
                FileInfo fileInfo=loadAdapter.getDataList().get(position);
                if(fileInfo!=null){
                    startActivity(ViewImageActivity.getStartIntent(OrderDetailActivity.this,fileInfo.getFileUrl()));
                }
            }
        });
        rvLoadPic.setAdapter(loadAdapter);

        rvUnloadPic.setLayoutManager(new GridLayoutManager(this, 3));
        rvUnloadPic.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(3, spaceParam, spaceParam));
        // Mirrors the load grid. Each listener reads its own adapter's list, so a tap opens the
        // photo from the grid that was tapped.
        unLoadAdapter = new PhotoAdapter();
        unLoadAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FileInfo fileInfo=unLoadAdapter.getDataList().get(position);
                if(fileInfo!=null){
                    startActivity(ViewImageActivity.getStartIntent(OrderDetailActivity.this,fileInfo.getFileUrl()));
                }
            }
        });
        rvUnloadPic.setAdapter(unLoadAdapter);

        // Draws the order passed in the intent right away, so the screen is filled before the
        // fetch below returns.
        updateView();

        // The new presenter is not stored here, yet mPresenter is called on the next line, which
        // relies on this constructor having attached it to this view.
        new OrderDetailPresenter(this);
        // Asks for the latest copy of the order; onDetailOrderSuccess receives it and redraws.
        mPresenter.detailOrder(order.getId());
    }

    /**
     * Redraws the whole screen from the order and shipper fields. It can run again after any
     * change because each step sets visibility in both branches of its checks, not only to show
     * things.
     */
    private void updateView() {
        updateBasicView();
        updateContactView();
        updateKeepView();
        // updateFunctionView must stay last. It sets tvLoadCargo and tvUnloadCargo again for the
        // carrier, by the same rules as updateKeepView.
        updateFunctionView();
    }

    /**
     * Fills the header card: the other party's picture and name, then status, route, cargo,
     * plates, dates, cargo rows and price.
     */
    private void updateBasicView() {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_user_portrait_default)
                .error(R.drawable.ic_user_portrait_default);
        // The shipper sees the carrier company and the carrier sees the member. Either may be
        // null, in which case Glide gets a null model and shows the default portrait, and the name
        // is cleared.
        if (shipper) {
            Company company = order.getCompany();
            Glide.with(App.getInstance())
                    .load(company == null ? null : JsonUtils.getFirstUrlFromFileInfoList(company.getLogo()))
                    .apply(requestOptions)
                    .into(ivCompanyLogo);
            tvCompanyName.setText(company == null ? null : company.getName());
        } else {
            Member member = order.getMember();
            Glide.with(App.getInstance())
                    .load(member == null ? null : JsonUtils.getFirstUrlFromFileInfoList(member.getAvatar()))
                    .apply(requestOptions)
                    .into(ivCompanyLogo);
            tvCompanyName.setText(member == null ? null : member.getName());
        }
        // A null status leaves the text empty rather than throwing.
        tvStatus.setText(order.getStatus() != null ? order.getStatus().getDescription() : null);
        tvDeparture.setText(AddressUtils.getCityNameById(order.getDeparture()));
        tvDestination.setText(AddressUtils.getCityNameById(order.getDestination()));
        List<OrderItem> orderItems = order.getItems();
        // Names are joined with 、, so items A, B, C read as A、B、C. A null or empty list hides the
        // line instead of showing blank text.
        if (orderItems != null && orderItems.size() > 0) {
            tvCargoName.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < orderItems.size(); i++) {
                if (i != 0) sb.append("、");
                sb.append(orderItems.get(i).getName());
            }
            tvCargoName.setText(sb.toString());
        } else {
            tvCargoName.setVisibility(View.GONE);
        }
        List<OrderCar> orderCars = order.getCars();
        if (orderCars != null && orderCars.size() > 0) {
            tvPlateNumber.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < orderCars.size(); i++) {
                if (i != 0) sb.append("、");
                // Plate numbers are joined the same way, one per assigned car, and the line is
                // hidden when no car is assigned.
                sb.append(orderCars.get(i).getCar().getNo());
            }
            tvPlateNumber.setText(sb.toString());
        } else {
            tvPlateNumber.setVisibility(View.GONE);
        }
        tvDepartureDate.setText(TimeUtils.format(order.getDate(), TimeUtils.SDF_MdHHmm, "——"));
        tvDestinationDate.setText(TimeUtils.format(order.getArrivalTime(), TimeUtils.SDF_MdHHmm, "——"));
        // The same items list feeds the adapter that builds rows inside llCargo, so the joined
        // names and the rows come from one list.
        orderItemAdapter.setDataList(order.getItems());
        orderItemAdapter.notifyDataSetChanged();
        // Locale.CHINA fixes the decimal separator, so an amount of 1234.5 becomes ¥1234.50
        // whatever the device locale is.
        SpannableString amount = new SpannableString(String.format(Locale.CHINA, "¥%.2f", order.getAmount()));
        // The span covers only index 0, the ¥ sign, and shrinks it to 71% of the text size while
        // the digits stay full size.
        amount.setSpan(new RelativeSizeSpan(0.71f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAmount.setText(amount);
    }

    /**
     * Stores sender and receiver for dialing, hides a whole block when its address is absent, and
     * passes the car list to the assigned-cars list.
     */
    private void updateContactView() {
        this.sender = order.getSenderAddress();
        this.receiver = order.getReceiverAddress();
        if (sender == null) {
            llSender.setVisibility(View.GONE);
        } else {
            llSender.setVisibility(View.VISIBLE);
            tvSenderName.setText(sender.getName());
            tvSenderPhone.setText(sender.getPhone());
            tvSenderCity.setText(AddressUtils.getCityNameById(sender.getAreaCode()));
            tvSenderAddress.setText(sender.getAddress());
            // Only the carrier gets a call icon, and only when a phone number is present.
            ivCallSender.setVisibility(!shipper && !TextUtils.isEmpty(sender.getPhone()) ? View.VISIBLE : View.GONE);
        }
        if (receiver == null) {
            llReceiver.setVisibility(View.GONE);
        } else {
            llReceiver.setVisibility(View.VISIBLE);
            tvReceiverName.setText(receiver.getName());
            tvReceiverPhone.setText(receiver.getPhone());
            tvReceiverCity.setText(AddressUtils.getCityNameById(receiver.getAreaCode()));
            tvReceiverAddress.setText(receiver.getAddress());
            ivCallReceiver.setVisibility(!shipper && !TextUtils.isEmpty(receiver.getPhone()) ? View.VISIBLE : View.GONE);
        }
        // Runs on every redraw, so the refetch after car assignment shows the new cars here too.
        showOrderCarAdapter.updateDataList(order.getCars());
    }

    /**
     * Shows the loading and unloading records. While a step is still due, its photo grid is hidden
     * and the carrier sees its button; in any other status the grid, time and photos are shown.
     */
    private void updateKeepView() {
        // Example: a TRANSPORTING order shows load time and photos, hides the unload grid and
        // offers unloading to the carrier.
        if (order.getStatus() == OrderStatus.WAITING_LOAD) {
            rvLoadPic.setVisibility(View.GONE);
            tvLoadCargo.setVisibility(shipper ? View.GONE : View.VISIBLE);
        } else {
            rvLoadPic.setVisibility(View.VISIBLE);
            tvLoadCargo.setVisibility(View.GONE);
            tvLoadTime.setText(TimeUtils.format(order.getLoadTime(), TimeUtils.SDF_MdHHmm, "——"));
            // Load photos are stored on the order as one string and parsed into FileInfo items
            // again on every redraw.
            loadAdapter.updateDataList(JsonUtils.resolveFileInfoList(order.getLoadPic()));
        }
        // Checks TRANSPORTING on its own, independent of the load check above, so each section is
        // decided separately.
        if (order.getStatus() == OrderStatus.TRANSPORTING) {
            rvUnloadPic.setVisibility(View.GONE);
            tvUnloadCargo.setVisibility(shipper ? View.GONE : View.VISIBLE);
        } else {
            rvUnloadPic.setVisibility(View.VISIBLE);
            tvUnloadCargo.setVisibility(View.GONE);
            tvUnloadTime.setText(TimeUtils.format(order.getUnloadTime(), TimeUtils.SDF_MdHHmm, "——"));
            unLoadAdapter.updateDataList(JsonUtils.resolveFileInfoList(order.getUnloadPic()));
        }
    }

    /**
     * Chooses the action bar for the current role and the buttons it holds; the other role's bar
     * is always hidden.
     */
    private void updateFunctionView() {
        if (shipper) {
            llFunctionCarrier.setVisibility(View.GONE);
            boolean isShow = true;
            // A finished or canceled order hides the shipper's whole bar; in any other status the
            // address button is offered.
            if (order.getStatus() == OrderStatus.COMPLETE || order.getStatus() == OrderStatus.CANCELED) {
                tvFillAddressInfo.setVisibility(View.GONE);
                isShow = false;
            } else {
                tvFillAddressInfo.setVisibility(View.VISIBLE);
            }
            llFunctionShipper.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            llFunctionShipper.setVisibility(View.GONE);
            // For the carrier, loading is offered only while WAITING_LOAD and unloading only while
            // TRANSPORTING, as updateKeepView has it; the bar goes on COMPLETE and CANCELED.
            boolean isShow = true;
            if (order.getStatus() == OrderStatus.COMPLETE || order.getStatus() == OrderStatus.CANCELED) {
                tvDistributeCar.setVisibility(View.GONE);
                isShow = false;
            } else {
                tvDistributeCar.setVisibility(View.VISIBLE);
                isShow = true;
            }
            // Neither of these two checks matches when the order is COMPLETE or CANCELED, so
            // setting isShow to true below never undoes the hiding above.
            if (order.getStatus() != OrderStatus.WAITING_LOAD) {
                tvLoadCargo.setVisibility(View.GONE);
            } else {
                tvLoadCargo.setVisibility(View.VISIBLE);
                isShow = true;
            }
            if (order.getStatus() != OrderStatus.TRANSPORTING) {
                tvUnloadCargo.setVisibility(View.GONE);
            } else {
                tvUnloadCargo.setVisibility(View.VISIBLE);
                isShow = true;
            }
            llFunctionCarrier.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One handler for the action buttons, the back arrow and both call icons, chosen by view id.
     */
    @OnClick({R.id.tv_fill_address_info, R.id.tv_distribute_car, R.id.tv_load_cargo,
            R.id.tv_unload_cargo, R.id.iv_header_back, R.id.iv_call_sender, R.id.iv_call_receiver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call_receiver:
                // receiver is the field set by updateContactView, so this dials the number shown
                // on screen.
                startActivity(IntentUtils.getDialIntentByPhone(receiver.getPhone()));
                break;
            case R.id.iv_call_sender:
                startActivity(IntentUtils.getDialIntentByPhone(sender.getPhone()));
                break;
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_distribute_car:
                // Each action checks the role again on click, so only the role whose bar holds a
                // button can start its screen.
                if (shipper) return;
                startActivityForResult(OrderCarActivity.getStartIntent(this, order), REQ_DISTRIBUTE_CAR);
                break;
            case R.id.tv_fill_address_info:
                if (!shipper) return;
                startActivityForResult(AddressInfoActivity.getStartIntent(this, order), REQ_FILL_CONTACTS);
                break;
            case R.id.tv_load_cargo:
                if (shipper) return;
                // The result is routed by the request code, not by the type.
                startActivityForResult(KeepCarriageActivity.getStartIntent(this, KeepCarriageActivity.TYPE_LOAD, order), REQ_LOAD_CARGO);
                break;
            case R.id.tv_unload_cargo:
                if (shipper) return;
                startActivityForResult(KeepCarriageActivity.getStartIntent(this, KeepCarriageActivity.TYPE_UNLOAD, order), REQ_UNLOAD_CARGO);
                break;
        }
    }

    /**
     * Each successful child result calls setResult(RESULT_OK) so whatever opened this screen
     * learns the order changed. A cancelled result, or a missing intent where one is required,
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_FILL_CONTACTS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setResult(Activity.RESULT_OK);
                    // The address screen returns the whole updated order under PARAM_ORDER; only
                    // the contact section is redrawn.
                    order = (Order) data.getSerializableExtra(PARAM_ORDER);
                    updateContactView();
                }
                break;
            case REQ_DISTRIBUTE_CAR:
                // Car assignment is read without its intent, so data may be null here. The order
                // is refetched, and onDetailOrderSuccess redraws it.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    // 完成配车
                    mPresenter.detailOrder(order.getId());
                }
                break;
            case REQ_LOAD_CARGO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setResult(Activity.RESULT_OK);
                    // 完成装货
                    order.setStatus(OrderStatus.TRANSPORTING);
                    order.setLoadTime((Date) data.getSerializableExtra(KeepCarriageActivity.RESULT_TIME));
                    order.setLoadPic(data.getStringExtra(KeepCarriageActivity.RESULT_KEEP));
                    updateView();
                }
                break;
            case REQ_UNLOAD_CARGO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setResult(Activity.RESULT_OK);
                    // 完成卸货
                    order.setStatus(OrderStatus.COMPLETE);
                    order.setUnloadTime((Date) data.getSerializableExtra(KeepCarriageActivity.RESULT_TIME));
                    order.setUnloadPic(data.getStringExtra(KeepCarriageActivity.RESULT_KEEP));
                    updateView();
                }
                break;
        }
    }

    /**
     * Presenter callback for detailOrder. The fetched order replaces the current one whole,
     * dropping any local patch, and everything is redrawn.
     */
    @Override
    public void onDetailOrderSuccess(Order order) {
        this.order = order;
        updateView();
    }

}
