/*
 * Shows the user's messages of one type and opens the business screen that a tapped message points
 * to. onCreate binds the list and asks MessagePresenter to fetch messages. It then draws the
 * locally stored ones at once. When the fetch succeeds, or the App message callback fires,
 * updateView redraws from local storage. Each redraw cancels the system notifications of unread
 * shown messages and then hands the list to the presenter to be marked read. The App callback is
 * registered at the end of onCreate and unregistered in onDestroy.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.MessageContract;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.entity.Message;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.entity.enums.MessageType;
import com.prisavel.app.wanhua.presenter.MessagePresenter;
import com.prisavel.app.wanhua.ui.adapter.MessageAdapter;
import com.prisavel.app.wanhua.util.LogUtils;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity<MessageContract.Presenter> implements MessageAdapter.OnSubViewClickListener, MessageContract.View, App.MessageCallback {

    private static final String TAG = MessageListActivity.class.getSimpleName();

    /**
     * Extra key for the MessageType passed by getStartIntent; the type travels as a Serializable
     * extra.
     */
    private static final String PARAM_TYPE = "type";

    public static Intent getStartIntent(Context context, MessageType type) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(PARAM_TYPE, type);
        return intent;
    }

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;

    private MessageType type;
    private MessageAdapter adapter;
    private MessagePresenter messagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        // Cancels the notification with id 1 as soon as the screen opens, before any message is
        // loaded.
        NotificationManagerCompat.from(this).cancel(1);
        // This is null when the intent carries no type; updateView then falls back to
        // SYSTEM_MESSAGE.
        type = (MessageType) getIntent().getSerializableExtra(PARAM_TYPE);
        tvHeaderTitle.setText("消息");
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        adapter.setOnSubViewClickListener(this);
        rvMessage.setAdapter(adapter);
        messagePresenter = new MessagePresenter(this);
        // The remote fetch is started before the local draw on the next line; its success is
        // reported through onListMyMessageSuccess, which redraws.
        messagePresenter.listMyMessage();
        updateView();
        App.getInstance().registerMessageCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().unregisterMessageCallback(this);
    }

    /**
     * Reloads the adapter from messages stored locally for this screen's type and clears their
     * notifications. A notification is cancelled by the message id as an int, so a message with id
     * 42 clears notification 42. Only unread messages with a non-null id are touched.
     */
    private void updateView() {
        adapter.updateDataList(messagePresenter.getLocalMessagesByType(type == null ? MessageType.SYSTEM_MESSAGE : type));
        if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            for (Message m : adapter.getDataList()) {
                if (m != null && !m.getRead() && m.getId() != null) {
                    manager.cancel(m.getId().intValue());
                }
            }
        }
        // Runs after the loop, so the unread check above sees the flags as loaded. It is called
        // even when the list is null or empty, because the size check guards only the loop.
        messagePresenter.readMessages(adapter.getDataList());
    }

    @OnClick({R.id.iv_header_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * Opens the detail screen for the message's scene, built from a stub entity that carries only
     * the id parsed from the business id. A business id of "123" opens id 123. A missing or
     * non-numeric id throws, the error is logged, and nothing opens. A message with no scene, or
     * with a scene not listed here, does nothing.
     */
    @Override
    public void onContentClicked(Message message) {
        if (message.getScene() == null) {
            return;
        }
        switch (message.getScene()) {
            case DISPATCH:
                // Dispatch messages open the dispatch list and do not use the business id.
                startActivity(new Intent(this, DispatchListActivity.class));
                break;
            case QUOTATION:
                try {
                    Quotation quotation = new Quotation();
                    quotation.setId(Long.parseLong(message.getBusinessId()));
                    startActivity(QuotationDetailActivity.getStartIntent(this, quotation));
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }
                break;
            case INQUIRY:
                try {
                    Inquiry inquiry = new Inquiry();
                    inquiry.setId(Long.parseLong(message.getBusinessId()));
                    startActivity(InquiryDetailActivity.getStartIntent(this, inquiry));
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }
                break;
            case CARRIER_ORDER:
                try {
                    Order order = new Order();
                    order.setId(Long.parseLong(message.getBusinessId()));
                    // The boolean passed is false for carrier orders and true for shipper orders
                    // below; it is the only difference between the two cases.
                    startActivity(OrderDetailActivity.getStartIntent(this, false, order));
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }
                break;
            case SHIPPER_ORDER:
                try {
                    Order order = new Order();
                    order.setId(Long.parseLong(message.getBusinessId()));
                    startActivity(OrderDetailActivity.getStartIntent(this, true, order));
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }
                break;
            default:
        }
    }

    @Override
    public void onListMyMessageSuccess() {
        // Redraws from local storage once the presenter reports a successful fetch.
        updateView();
    }

    @Override
    public void onListMessageByNotificationSuccess() {
        // Also redraws from local storage on this callback.
        updateView();
    }

}
