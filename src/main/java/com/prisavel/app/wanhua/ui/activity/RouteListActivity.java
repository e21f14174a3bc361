/*
 * Lists the user's routes and hands each one to RouteDetailActivity. Tapping an item opens that
 * screen in edit mode with the route, and the add button opens it with no route, which gives add
 * mode. A long press offers deletion through a confirmation dialog. The list is fetched with
 * listRoute(0, 999) when the screen opens. It is fetched again after a delete succeeds or when the
 * detail screen returns RESULT_OK, which that screen sets after any successful add, update or
 * delete.
 */
package com.prisavel.app.wanhua.ui.activity;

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
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.RouteListContract;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.presenter.RouteListPresenter;
import com.prisavel.app.wanhua.ui.adapter.RouteAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;

import java.util.List;

public class RouteListActivity extends BaseActivity<RouteListContract.Presenter> implements RouteListContract.View {
    /**
     * Request code for the detail screen; it only has to differ from other requests started by
     * this activity.
     */
    public static final int ROUTE_DETAIL_REQ = 101;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rv_route_list)
    RecyclerView rvRouteList;

    private RouteAdapter adapter;

    private NormalDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_list);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("线路");

        rvRouteList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RouteAdapter();
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pPosition) {
                // Passing the tapped route makes the detail screen start in edit mode.
                startActivityForResult(RouteDetailActivity.getStartIntent(RouteListActivity.this, adapter.getDataList().get(pPosition)), ROUTE_DETAIL_REQ);
            }
        });
        adapter.setOnItemLongClickListener(new BaseRvAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int pPosition) {
                if (deleteDialog == null) {
                    deleteDialog = new NormalDialog(RouteListActivity.this, "删除线路");

                    deleteDialog.getTvContent().setText("您确定要删除此线路吗？");
                    deleteDialog.getBtnObscure().setText("暂不删除");
                    deleteDialog.getBtnObvious().setText("确认删除");
                }
                // The listener is replaced on every long press so it captures the position just
                // pressed; the dialog itself is built only once. The route id is looked up in the
                // adapter's current list when confirm is pressed.
                deleteDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                        mPresenter.deleteRoute(adapter.getDataList().get(pPosition).getId());
                    }
                });
                deleteDialog.show();
            }
        });
        rvRouteList.setAdapter(adapter);

        new RouteListPresenter(this);
        mPresenter.listRoute(0, 999);
    }

    @Override
    public void onListRouteSuccess(ResponseBody<List<Route>> pResponse) {
        adapter.updateDataList(pResponse.getData());
    }

    @Override
    public void onDeleteRouteSuccess() {
        // The whole list is fetched again after a delete instead of removing the row locally.
        mPresenter.listRoute(0, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as leaving the detail screen with no saved change, skips the
        // reload.
        if (requestCode == ROUTE_DETAIL_REQ && resultCode == RESULT_OK) {
            mPresenter.listRoute(0, 999);
        }
    }

    @OnClick({R.id.iv_header_back, R.id.btn_add_route})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.btn_add_route:
                startActivityForResult(RouteDetailActivity.getStartIntent(this, null), ROUTE_DETAIL_REQ);
                break;
            default:
                break;
        }
    }
}
