/*
 * Shows a quotation screen with four tabs, each backed by its own QuotationListFragment filtered
 * by quotation status: all, invited, quoted, and success or fail together. onCreate gives each
 * fragment a QuotationListPresenter, creates a TabManager that swaps fragments into fl_content,
 * and opens the invited tab first. Tab clicks go through onViewClicked to tabManager.changeTab
 * with the matching fragment and tab label.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.entity.enums.QuotationStatus;
import com.prisavel.app.wanhua.presenter.QuotationListPresenter;
import com.prisavel.app.wanhua.ui.fragment.QuotationListFragment;
import com.prisavel.app.wanhua.util.TabManager;

public class QuotationListActivity extends BaseActivity {
  @BindView(R.id.tv_header_title)
  TextView tvHeaderTitle;
  @BindView(R.id.tv_tab_all)
  TextView tvTabAll;
  @BindView(R.id.tv_tab_invited)
  TextView tvTabInvited;
  @BindView(R.id.tv_tab_quoted)
  TextView tvTabQuoted;
  @BindView(R.id.tv_tab_complete)
  TextView tvTabComplete;

  /**
   * Created once per onCreate and reused on every tab switch, so each tab keeps its own fragment
   * instance.
   */
  private QuotationListFragment fragmentAll, fragmentInvited, fragmentQuoted, fragmentComplete;

  private TabManager<QuotationListFragment> tabManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_quotation_list);
    ButterKnife.bind(this);

    tvHeaderTitle.setText("报价");

    fragmentAll = QuotationListFragment.newInstance();
    fragmentInvited = QuotationListFragment.newInstance(QuotationStatus.INVITED);
    fragmentQuoted = QuotationListFragment.newInstance(QuotationStatus.QUOTED);
    // The complete tab takes two statuses, so it lists both successful and failed quotations.
    fragmentComplete = QuotationListFragment.newInstance(QuotationStatus.SUCCESS, QuotationStatus.FAIL);

    // Each fragment gets its own presenter instance; the returned references are not kept here.
    new QuotationListPresenter(fragmentAll);
    new QuotationListPresenter(fragmentInvited);
    new QuotationListPresenter(fragmentQuoted);
    new QuotationListPresenter(fragmentComplete);

    tabManager = new TabManager<>(getSupportFragmentManager(), R.id.fl_content);

    // tabManager must exist before any changeTab call; the invited tab is the first one shown, not
    // the all tab.
    tabManager.changeTab(fragmentInvited, tvTabInvited);
  }

  @OnClick({R.id.iv_header_back, R.id.tv_tab_all, R.id.tv_tab_invited, R.id.tv_tab_quoted, R.id.tv_tab_complete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_header_back:
        finish();
        break;
      case R.id.tv_tab_all:
        tabManager.changeTab(fragmentAll, tvTabAll);
        break;
      case R.id.tv_tab_invited:
        tabManager.changeTab(fragmentInvited, tvTabInvited);
        break;
      case R.id.tv_tab_quoted:
        tabManager.changeTab(fragmentQuoted, tvTabQuoted);
        break;
      case R.id.tv_tab_complete:
        tabManager.changeTab(fragmentComplete, tvTabComplete);
        break;
    }
  }
}
