/*
 * Shows and edits the sender and receiver contact details of an order passed in through the
 * intent, and returns the updated order as the activity result. The user can paste free text into
 * one of two quick-fill fields and ask the presenter to parse it. The `resolvingFrom` flag records
 * which side asked, so `onResolveAddressSuccess` knows which set of fields to fill. On save, the
 * typed values are copied into the two `Address` objects and checked, then sent to the presenter.
 * `onFillAddressInfoSuccess` puts those objects on the order and finishes.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.AddressInfoContract;
import com.prisavel.app.wanhua.entity.Address;
import com.prisavel.app.wanhua.entity.AddressApi;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.presenter.AddressInfoPresenter;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.util.Locale;
import java.util.Objects;

public class AddressInfoActivity extends BaseActivity<AddressInfoContract.Presenter> implements AddressInfoContract.View {

    /**
     * The same key carries the order both into this screen and back out in the result intent.
     */
    public static final String PARAM_ORDER = "order";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;
    @BindView(R.id.et_smart_from)
    EditText etSmartFrom;
    @BindView(R.id.tv_resolve_from)
    TextView tvResolveFrom;
    @BindView(R.id.et_smart_to)
    EditText etSmartTo;
    @BindView(R.id.tv_resolve_to)
    TextView tvResolveTo;
    @BindView(R.id.et_sender_name)
    EditText etSenderName;
    @BindView(R.id.et_sender_phone)
    EditText etSenderPhone;
    @BindView(R.id.tv_sender_city)
    TextView tvSenderCity;
    @BindView(R.id.et_sender_address)
    EditText etSenderAddress;
    @BindView(R.id.et_receiver_name)
    EditText etReceiverName;
    @BindView(R.id.et_receiver_phone)
    EditText etReceiverPhone;
    @BindView(R.id.tv_receiver_city)
    TextView tvReceiverCity;
    @BindView(R.id.et_receiver_address)
    EditText etReceiverAddress;

    private Order order;

    /**
     * `sender` is edited in place, and the save step writes the view text into it. It is taken
     * from the order, or created when the order has none.
     */
    private Address sender;

    private Address receiver;

    /**
     * Set on each quick-fill click, before the request. The next parse result fills the side of
     * the most recent click.
     */
    private boolean resolvingFrom;

    /**
     * The order travels as a serializable extra under `PARAM_ORDER`, and `onCreate` reads it back
     * with `getSerializableExtra`.
     */
    public static Intent getStartIntent(Context context, Order order) {
        Intent intent = new Intent(context, AddressInfoActivity.class);
        intent.putExtra(PARAM_ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_info);
        ButterKnife.bind(this);

        // The extra is required: without it `order` is null and the next line throws a
        // `NullPointerException`.
        order = (Order) getIntent().getSerializableExtra(PARAM_ORDER);
        sender = order.getSenderAddress();
        // An order with no sender address gets a blank one whose area code is the order's
        // departure, so the city label below still shows the departure city.
        if (sender == null) {
            sender = new Address();
            sender.setAreaCode(order.getDeparture());
        }
        receiver = order.getReceiverAddress();
        if (receiver == null) {
            receiver = new Address();
            receiver.setAreaCode(order.getDestination());
        }

        tvHeaderTitle.setText("地址信息");
        tvHeaderRight1.setText("保存");

        // This must come after `sender` and `receiver` are set, because it reads every field from
        // them.
        updateView();

        new AddressInfoPresenter(this);
    }

    @OnTextChanged(value = R.id.et_smart_from, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextFromChanged(Editable s) {
        // The parse button is shown only while the quick-fill field has text, and it is hidden
        // again when the field is emptied.
        tvResolveFrom.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    @OnTextChanged(value = R.id.et_smart_to, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextToChanged(Editable s) {
        tvResolveTo.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies the two addresses into the views. The city is only a label derived from the area code
     * through `AddressUtils`, and nothing on this screen edits the area code.
     */
    private void updateView() {
        etSenderName.setText(sender.getName());
        etSenderPhone.setText(sender.getPhone());
        tvSenderCity.setText(AddressUtils.getCityNameById(sender.getAreaCode()));
        etSenderAddress.setText(sender.getAddress());
        etReceiverName.setText(receiver.getName());
        etReceiverPhone.setText(receiver.getPhone());
        tvReceiverCity.setText(AddressUtils.getCityNameById(receiver.getAreaCode()));
        etReceiverAddress.setText(receiver.getAddress());
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1, R.id.tv_resolve_from, R.id.tv_resolve_to})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1:
                // The typed text is written into the address objects before validation, so they
                // keep it even when the check below fails.
                sender.setName(etSenderName.getText().toString());
                sender.setPhone(etSenderPhone.getText().toString());
                sender.setAddress(etSenderAddress.getText().toString());
                receiver.setName(etReceiverName.getText().toString());
                receiver.setPhone(etReceiverPhone.getText().toString());
                receiver.setAddress(etReceiverAddress.getText().toString());

                // All six fields are required. If any one is empty, a toast is shown and nothing
                // is sent, so the order stays untouched.
                if (TextUtils.isEmpty(sender.getName()) || TextUtils.isEmpty(sender.getPhone()) || TextUtils.isEmpty(sender.getAddress())
                        || TextUtils.isEmpty(receiver.getName()) || TextUtils.isEmpty(receiver.getPhone()) || TextUtils.isEmpty(receiver.getAddress())) {
                    ToastUtils.show(this, "请补充必要的信息");
                    break;
                }

                // The order itself is changed only when `onFillAddressInfoSuccess` is called back.
                mPresenter.fillAddressInfo(order.getId(), sender, receiver);
                break;
            case R.id.tv_resolve_from:
                // The flag changes even when the text is empty and no request follows.
                resolvingFrom = true;
                String fromText = etSmartFrom.getText().toString();
                if (!TextUtils.isEmpty(fromText)) {
                    mPresenter.resolveAddress(fromText);
                }
                break;
            case R.id.tv_resolve_to:
                resolvingFrom = false;
                String toText = etSmartTo.getText().toString();
                if (!TextUtils.isEmpty(toText)) {
                    mPresenter.resolveAddress(toText);
                }
                break;
        }
    }

    @Override
    public void onResolveAddressSuccess(AddressApi address) {
        if (resolvingFrom) {
            etSenderName.setText(address.getName());
            // The mobile number is preferred. For example, an empty mobile with phone "021…" puts
            // the phone number in the field instead.
            etSenderPhone.setText(TextUtils.isEmpty(address.getMobile()) ? address.getPhone() : address.getMobile());
            // The county name is prefixed to the detail, and a missing part is left out. The city
            // label and area code are left unchanged.
            etSenderAddress.setText(String.format(Locale.CHINA, "%s%s", Objects.toString(address.getCountyName(), ""),
                    Objects.toString(address.getDetail(), "")));
        } else {
            etReceiverName.setText(address.getName());
            etReceiverPhone.setText(TextUtils.isEmpty(address.getMobile()) ? address.getPhone() : address.getMobile());
            etReceiverAddress.setText(String.format(Locale.CHINA, "%s%s", Objects.toString(address.getCountyName(), ""),
                    Objects.toString(address.getDetail(), "")));
        }
    }

    @Override
    public void onFillAddressInfoSuccess() {
        // The edited addresses are attached to the order only here, after the presenter reports
        // success. The order is then returned with `RESULT_OK` under `PARAM_ORDER`.
        order.setSenderAddress(sender);
        order.setReceiverAddress(receiver);
        Intent intent = new Intent();
        intent.putExtra(PARAM_ORDER, order);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
