/*
 * Edits the cars for an order, where each row holds a car and two contacts chosen from picker
 * screens. Rows start from the order's cars, and there is at least one row and at most two. The
 * operating field tracks which row is being filled while a picker is open. Confirm checks that
 * every row is complete and sends the rows with the order id through the presenter. On success the
 * screen returns RESULT_OK with no data and closes. The rows and the operating row's index are
 * kept in the saved state.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.contract.OrderCarContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.ContactsItem;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.entity.OrderCar;
import com.prisavel.app.wanhua.presenter.OrderCarPresenter;
import com.prisavel.app.wanhua.ui.adapter.OrderCarAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单车辆
 */
public class OrderCarActivity extends BaseActivity<OrderCarContract.Presenter> implements OrderCarContract.View {

    private static final String PARAM_ORDER = "order";

    public static Intent getStartIntent(Context context, Order order) {
        Intent intent = new Intent(context, OrderCarActivity.class);
        intent.putExtra(PARAM_ORDER, order);
        return intent;
    }

    /**
     * Request codes for the pickers; both contact slots start the same carrier picker, so only the
     * code tells onActivityResult which slot to fill.
     */
    private static final int REQ_CAR = 101;
    private static final int REQ_CARRIER_1 = 102;
    private static final int REQ_CARRIER_2 = 103;
    /**
     * Saved-state keys for the row list and for the index of the operating row, which is -1 when
     * no row is tracked.
     */
    private static final String STATE_CARS = "cars";
    private static final String STATE_OPERATING = "operating";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;
    @BindView(R.id.rv_order_car)
    RecyclerView rvOrderCar;

    private Order order;
    private OrderCarAdapter adapter;
    /**
     * The row whose car or contact picker is open. It is set before each picker starts, kept with
     * the rows when the screen is recreated, and written in onActivityResult.
     */
    private OrderCar operating;
    private NormalDialog deleteOrderCarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_car);
        ButterKnife.bind(this);
        // Read as a Serializable; its getCars seeds the rows and its id is sent on confirm.
        order = (Order) getIntent().getSerializableExtra(PARAM_ORDER);
        tvHeaderTitle.setText("配置车辆");
        tvHeaderRight1.setText("确定");
        rvOrderCar.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderCarAdapter();
        adapter.setOnSubViewClickListener(new OrderCarAdapter.OnSubViewClickListener() {
            @Override
            public void onCarClick(OrderCar orderCar) {
                // Each picker callback stores the tapped row first, because the result handler
                // writes into whatever operating holds.
                operating = orderCar;
                startActivityForResult(new Intent(OrderCarActivity.this, ChooseCarActivity.class), REQ_CAR);
            }

            @Override
            public void onCarrier1Click(OrderCar orderCar) {
                operating = orderCar;
                startActivityForResult(new Intent(OrderCarActivity.this, ChooseCarrierActivity.class), REQ_CARRIER_1);
            }

            @Override
            public void onCarrier2Click(OrderCar orderCar) {
                operating = orderCar;
                startActivityForResult(new Intent(OrderCarActivity.this, ChooseCarrierActivity.class), REQ_CARRIER_2);
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes the row at once, without the confirmation dialog used by the long-press
                // path through deleteOrderCar.
                adapter.getDataList().remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemLongClickListener(new BaseRvAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                deleteOrderCar(position);
            }
        });
        rvOrderCar.setAdapter(adapter);
        // A null or empty car list becomes a single blank row, so there is always a row to fill
        // in. A recreated screen goes on with the rows it had.
        List<OrderCar> list = savedInstanceState == null ? order.getCars()
                : (List<OrderCar>) savedInstanceState.getSerializable(STATE_CARS);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            list.add(new OrderCar());
        }
        adapter.updateDataList(list);
        // The index saved by onSaveInstanceState picks the matching row from the restored list; -1
        // leaves operating null.
        if (savedInstanceState != null && savedInstanceState.getInt(STATE_OPERATING) >= 0) {
            operating = list.get(savedInstanceState.getInt(STATE_OPERATING));
        }
        new OrderCarPresenter(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList so the rows can go into the bundle as a Serializable.
        outState.putSerializable(STATE_CARS, new ArrayList<>(adapter.getDataList()));
        // indexOf gives -1 when operating is null or no longer in the list; for the second row it
        // gives 1.
        outState.putInt(STATE_OPERATING, adapter.getDataList().indexOf(operating));
    }

    /**
     * Asks before removing a row, and returns silently when only one row is left, so this path
     * never empties the list. The dialog is built once and reused. Its button listener is replaced
     * on each call, so it removes the position from the latest long press.
     */
    private void deleteOrderCar(final int position) {
        if (adapter.getDataCount() == 1) {
            return;
        }
        if (deleteOrderCarDialog == null) {
            deleteOrderCarDialog = new NormalDialog(this, "提醒");
            deleteOrderCarDialog.getTvContent().setText("确定删除货物吗");
        }
        deleteOrderCarDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrderCarDialog.dismiss();
                adapter.getDataList().remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        deleteOrderCarDialog.show();
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1:
                // The first row missing its car or either contact stops the confirm with a toast,
                // and nothing is sent.
                for (OrderCar oc : adapter.getDataList()) {
                    if (oc.getCar() == null || oc.getContacts1() == null || oc.getContacts2() == null) {
                        ToastUtils.show(this, "请将车辆信息补充完整");
                        return;
                    }
                }
                mPresenter.fillCarInfo(order.getId(), adapter.getDataList());
                break;
            case R.id.tv_add:
                // Caps the list at two rows; with two already present, a toast is shown and no row
                // is added.
                if (adapter.getDataCount() >= 2) {
                    ToastUtils.show(this, "车辆数已满");
                    break;
                }
                adapter.addData(new OrderCar(), true);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CAR:
                if (resultCode == RESULT_OK && data != null) {
                    // Writes the chosen car into the row recorded when the picker opened; a
                    // cancelled picker or missing data leaves the row as it was.
                    operating.setCar((Car) data.getSerializableExtra(ChooseCarActivity.RESULT_CAR));
                    adapter.notifyDataSetChanged();
                }
                break;
            case REQ_CARRIER_1:
                if (resultCode == RESULT_OK && data != null) {
                    // The picked contact is copied into a new Member holding only its member id,
                    // name and contact; the second slot below is filled the same way.
                    ContactsItem member = (ContactsItem) data.getSerializableExtra(ChooseCarrierActivity.RESULT_MEMBER);
                    Member contacts = new Member();
                    contacts.setId(member.getMemberId());
                    contacts.setName(member.getName());
                    contacts.setContact(member.getContact());
                    operating.setContacts1(contacts);
                    adapter.notifyDataSetChanged();
                }
                break;
            case REQ_CARRIER_2:
                if (resultCode == RESULT_OK && data != null) {
                    ContactsItem member = (ContactsItem) data.getSerializableExtra(ChooseCarrierActivity.RESULT_MEMBER);
                    Member contacts = new Member();
                    contacts.setId(member.getMemberId());
                    contacts.setName(member.getName());
                    contacts.setContact(member.getContact());
                    operating.setContacts2(contacts);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
        }
    }

    @Override
    public void onFillCarInfoSuccess(List<OrderCar> result) {
        // The result list is not used; the caller gets RESULT_OK with no data.
        setResult(RESULT_OK);
        finish();
    }
}
