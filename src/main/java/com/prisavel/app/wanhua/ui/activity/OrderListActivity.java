/*
 * Shows orders in three tabs, all, in-progress and complete, each backed by its own list fragment.
 * Every fragment is created for the shipper or the non-shipper side, as chosen by a flag in the
 * starting intent. Each fragment gets its own presenter when it is created. A TabManager swaps the
 * chosen fragment into the content container when a tab is tapped, starting on in-progress.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.presenter.OrderListPresenter;
import com.prisavel.app.wanhua.ui.fragment.OrderListFragment;
import com.prisavel.app.wanhua.util.TabManager;

public class OrderListActivity extends BaseActivity {

  private static final String PARAM_SHIPPER = "shipper";

  @BindView(R.id.tv_tab_in_progress)
  TextView tvTabInProgress;
  @BindView(R.id.tv_tab_complete)
  TextView tvTabComplete;
  @BindView(R.id.tv_tab_all)
  TextView tvTabAll;
  @BindView(R.id.tv_header_title)
  TextView tvHeaderTitle;

  private boolean shipper;
  private OrderListFragment fragmentAll;
  private OrderListFragment fragmentInProgress;
  private OrderListFragment fragmentComplete;
  private TabManager<OrderListFragment> tabManager;

  /**
   * Stores the shipper flag under the key that onCreate reads. The flag picks the screen title and
   * is passed to every tab's fragment.
   */
  public static Intent getStartIntent(Context from, boolean shipper) {
    Intent intent = new Intent(from, OrderListActivity.class);
    intent.putExtra(PARAM_SHIPPER, shipper);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_list);
    ButterKnife.bind(this);

    // A missing extra defaults to false, so an intent not built by getStartIntent gets the
    // non-shipper title and fragments.
    shipper = getIntent().getBooleanExtra(PARAM_SHIPPER, false);
    tvHeaderTitle.setText(shipper ? "发货订单" : "承运订单");

    // The second argument differs per tab: null for the all tab, false for in-progress, and true
    // for complete.
    fragmentAll = OrderListFragment.newInstance(shipper, null);
    fragmentInProgress = OrderListFragment.newInstance(shipper, false);
    fragmentComplete = OrderListFragment.newInstance(shipper, true);

    // The results are discarded; the activity keeps no reference to any of the three presenters.
    new OrderListPresenter(fragmentAll);
    new OrderListPresenter(fragmentInProgress);
    new OrderListPresenter(fragmentComplete);

    tabManager = new TabManager<>(getSupportFragmentManager(), R.id.fl_content);
    // The in-progress tab, not the all tab, is the one shown on entry.
    tabManager.changeTab(fragmentInProgress, tvTabInProgress);
  }

  @OnClick({R.id.iv_header_back, R.id.tv_tab_all, R.id.tv_tab_in_progress, R.id.tv_tab_complete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_header_back:
        finish();
        break;
      case R.id.tv_tab_all:
        tabManager.changeTab(fragmentAll, tvTabAll);
        break;
      case R.id.tv_tab_in_progress:
        tabManager.changeTab(fragmentInProgress, tvTabInProgress);
        break;
      case R.id.tv_tab_complete:
        tabManager.changeTab(fragmentComplete, tvTabComplete);
        break;
    }
  }
}
