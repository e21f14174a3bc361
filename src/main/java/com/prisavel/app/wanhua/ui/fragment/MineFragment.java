/*
 * Shows the signed-in member's avatar, name and contact, taken from `LoginManager`, above a
 * four-column grid of function entries filtered by authority. `onCreateView` binds the views,
 * fills the header, builds the full entry array, creates an empty adapter and asks the presenter
 * for account info. `onShow` and `onGetAccountInfoSuccess` both refresh the header and refill the
 * grid, so the grid stays empty until one of them runs. `functionDatas` must be built before
 * `updateFunctionView` runs, because that method iterates it.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseFragment;
import com.prisavel.app.wanhua.base.FunctionData;
import com.prisavel.app.wanhua.contract.MineContract;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.ui.activity.AboutUsActivity;
import com.prisavel.app.wanhua.ui.activity.AccountInfoActivity;
import com.prisavel.app.wanhua.ui.activity.CarListActivity;
import com.prisavel.app.wanhua.ui.activity.ContactsActivity;
import com.prisavel.app.wanhua.ui.activity.DispatchListActivity;
import com.prisavel.app.wanhua.ui.activity.InquiryListActivity;
import com.prisavel.app.wanhua.ui.activity.OrderListActivity;
import com.prisavel.app.wanhua.ui.activity.QuotationListActivity;
import com.prisavel.app.wanhua.ui.activity.RouteListActivity;
import com.prisavel.app.wanhua.ui.activity.SettingActivity;
import com.prisavel.app.wanhua.ui.adapter.FunctionAdapter;
import com.prisavel.app.wanhua.util.AuthorityUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MineFragment extends BaseFragment<MineContract.Presenter> implements MineContract.View {

    Unbinder unbinder;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.rv_function)
    RecyclerView rvFunction;

    private FunctionAdapter adapter;
    /**
     * Complete set of entries with their required authorities; only the filtered subset is ever
     * passed to the adapter.
     */
    private FunctionData[] functionDatas;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The header is filled from the cached account before the presenter's request returns.
        updateAccountView();
        initFunctionDataList();
        rvFunction.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new FunctionAdapter();
        rvFunction.setAdapter(adapter);

        // On success the presenter's reply arrives in `onGetAccountInfoSuccess`, which fills both
        // the header and the grid.
        mPresenter.getAccountInfo();
        return view;
    }

    private void initFunctionDataList() {
        // Each entry holds a label, an icon, a click action and the authority list that
        // `AuthorityUtils.isEnable` checks. Three entries pass an empty list. Two entries open
        // `OrderListActivity`, one with true and one with false.
        functionDatas = new FunctionData[]{
                new FunctionData("询价", R.drawable.ic_mine_inquiry, new FunctionData.OnClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(new Intent(getContext(), InquiryListActivity.class));
                    }
                }, Collections.<String>emptyList()),
                new FunctionData("发货单", R.drawable.ic_mine_shipper_order, new FunctionData.OnClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(OrderListActivity.getStartIntent(getContext(), true));
                    }
                }, Collections.<String>emptyList()),
                new FunctionData("调度", R.drawable.ic_mine_dispatch, new FunctionData.OnClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(new Intent(getContext(), DispatchListActivity.class));
                    }
                }, Arrays.asList("MEMBER_ADMIN", "MEMBER_DISPATCHER")),
                new FunctionData("报价", R.drawable.ic_mine_quotation, new FunctionData.OnClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(new Intent(getContext(), QuotationListActivity.class));
                    }
                }, Arrays.asList("MEMBER_ADMIN", "MEMBER_MERCHANDISER")),
                new FunctionData("承运单", R.drawable.ic_mine_carrier_order, new FunctionData.OnClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(OrderListActivity.getStartIntent(getContext(), false));
                    }
                }, Arrays.asList("MEMBER_ADMIN", "MEMBER_DISPATCHER", "MEMBER_MERCHANDISER", "MEMBER_DRIVER", "MEMBER_SUPERCARGO")),
                new FunctionData("线路", R.drawable.ic_mine_route, new FunctionData.OnClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(new Intent(getContext(), RouteListActivity.class));
                    }
                }, Arrays.asList("MEMBER_ADMIN", "MEMBER_DISPATCHER", "MEMBER_MERCHANDISER")),
                new FunctionData("车辆", R.drawable.ic_mine_car, new FunctionData.OnClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(new Intent(getContext(), CarListActivity.class));
                    }
                }, Arrays.asList("MEMBER_ADMIN", "MEMBER_DISPATCHER", "MEMBER_MERCHANDISER")),
                new FunctionData("通讯录", R.drawable.ic_mine_contacts, new FunctionData.OnClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(new Intent(getContext(), ContactsActivity.class));
                    }
                }, Collections.singletonList("MEMBER_COMPANY")),
                new FunctionData("关于我们", R.drawable.ic_mine_about_us, new FunctionData.OnClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(AboutUsActivity.getStartIntent(getContext(), false));
                    }
                }, Collections.<String>emptyList())
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onShow() {
        super.onShow();
        updateAccountView();
        updateFunctionView();
    }

    private void updateAccountView() {
        Member accountInfo = LoginManager.getInstance().getAccountInfo();

        // The placeholder and error images are both the default portrait. With a null model (no
        // account or no avatar URL) and no fallback set, Glide shows the error image, so the
        // default portrait appears.
        RequestOptions options = RequestOptions.circleCropTransform().placeholder(R.drawable.ic_default_portrait).error(R.drawable.ic_default_portrait);
        // Loading through the application context ties the image request to the application's
        // lifecycle rather than the fragment's.
        Glide.with(App.getInstance()).load(accountInfo == null ? null : JsonUtils.getFirstUrlFromFileInfoList(accountInfo.getAvatar())).apply(options).into(ivPortrait);
        // When no account is cached, null is passed to `setText`, which leaves the name and
        // contact empty.
        tvName.setText(accountInfo == null ? null : accountInfo.getName());
        tvId.setText(accountInfo == null ? null : accountInfo.getContact());
    }

    private void updateFunctionView() {
        List<FunctionData> datas = new ArrayList<>();
        // The filtered list keeps the order of the array, so grid positions follow the order in
        // which entries are declared.
        for (FunctionData functionData : functionDatas) {
            if (AuthorityUtils.isEnable(functionData.getAuthorities())) {
                datas.add(functionData);
            }
        }

        adapter.updateDataList(datas);
    }

    @Override
    public void onShowInLayout() {
        super.onShowInLayout();
        // The account is fetched again every time the fragment is shown in layout, which refreshes
        // the header and the grid once the presenter succeeds.
        mPresenter.getAccountInfo();
    }

    @OnClick({R.id.iv_setting, R.id.rl_account_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.rl_account_info:
                // The account screen opens only when an account is cached; otherwise the tap does
                // nothing.
                if (LoginManager.getInstance().getAccountInfo() != null) {
                    startActivity(new Intent(getContext(), AccountInfoActivity.class));
                }
                break;
        }
    }

    @Override
    public void onGetAccountInfoSuccess() {
        updateAccountView();
        updateFunctionView();
    }
}
