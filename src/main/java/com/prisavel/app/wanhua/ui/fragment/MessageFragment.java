/*
 * Shows one row for each message type that has a locally stored latest message; tapping a row
 * opens the message list for that row's type. When the fragment is shown in layout it asks the
 * presenter to fetch messages. Both presenter success callbacks rebuild the rows from local data
 * through `updateView`. While the fragment is shown, it is registered with `App` as a message
 * callback, and `onHide` removes it.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseFragment;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.EmptyViewObserver;
import com.prisavel.app.wanhua.contract.MessageContract;
import com.prisavel.app.wanhua.entity.Message;
import com.prisavel.app.wanhua.entity.enums.MessageType;
import com.prisavel.app.wanhua.ui.activity.MessageListActivity;
import com.prisavel.app.wanhua.ui.adapter.MessageTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment<MessageContract.Presenter> implements BaseRvAdapter.OnItemClickListener, MessageContract.View, App.MessageCallback {

    Unbinder unbinder;
    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rv_message_type)
    RecyclerView rvMessageType;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private MessageTypeAdapter adapter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The header's back button is hidden and a fixed title is set.
        ivHeaderBack.setVisibility(View.GONE);
        tvHeaderTitle.setText("消息");

        rvMessageType.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageTypeAdapter();
        adapter.setOnItemClickListener(this);
        // The empty-state layout is handed to an observer of the adapter's data changes, so an
        // empty rebuilt list reaches it as well.
        adapter.registerAdapterDataObserver(new EmptyViewObserver(rvMessageType, llNoData));
        rvMessageType.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The rows are rebuilt from local data on every show, before the callback is registered;
        // registering here and unregistering in `onHide` keeps the two calls paired across
        // repeated show and hide.
        updateView();
        App.getInstance().registerMessageCallback(this);
    }

    @Override
    public void onHide() {
        super.onHide();
        App.getInstance().unregisterMessageCallback(this);
    }

    @Override
    public void onShowInLayout() {
        super.onShowInLayout();
        // The fetched results show up through `onListMyMessageSuccess`, which rebuilds the rows.
        mPresenter.listMyMessage();
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the list built in `updateView`, so the type passed on is that row's
        // message type.
        startActivity(MessageListActivity.getStartIntent(getContext(), adapter.getDataList().get(position).getType()));
    }

    @Override
    public void onListMyMessageSuccess() {
        updateView();
    }

    @Override
    public void onListMessageByNotificationSuccess() {
        updateView();
    }

    /**
     * Walks `MessageType.values()` in declaration order and skips any type with no stored message,
     * so there are at most as many rows as types; if no type has a message, the adapter gets an
     * empty list.
     */
    private void updateView() {
        List<Message> messageList = new ArrayList<>();
        for (MessageType type : MessageType.values()) {
            Message messageByType = mPresenter.getLocalLastMessageByType(type);
            if (messageByType != null) {
                messageList.add(messageByType);
            }
        }

        adapter.updateDataList(messageList);
    }
}
