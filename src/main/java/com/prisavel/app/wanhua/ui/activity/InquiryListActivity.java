/*
 * Hosts three inquiry-list fragments behind a tab strip: one built with null, one with false and
 * one with true, each paired with its own InquiryListPresenter when the screen is created. A
 * TabManager bound to the fl_content container swaps the visible fragment when a tab label is
 * clicked, and it starts on the matching tab. The back icon closes the screen.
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
import com.prisavel.app.wanhua.presenter.InquiryListPresenter;
import com.prisavel.app.wanhua.ui.fragment.InquiryListFragment;
import com.prisavel.app.wanhua.util.TabManager;

public class InquiryListActivity extends BaseActivity {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_tab_matching)
    TextView tvTabMatching;
    @BindView(R.id.tv_tab_complete)
    TextView tvTabComplete;
    @BindView(R.id.tv_tab_all)
    TextView tvTabAll;

    private TabManager<InquiryListFragment> tabManager;
    private InquiryListFragment fragmentAll;
    private InquiryListFragment fragmentMatching;
    private InquiryListFragment fragmentComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_list);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("询价");

        // The argument selects which inquiries each fragment lists: null for all, false for the
        // matching tab and true for the complete tab.
        fragmentAll = InquiryListFragment.newInstance(null);
        fragmentMatching = InquiryListFragment.newInstance(false);
        fragmentComplete = InquiryListFragment.newInstance(true);

        // The presenters are not stored in fields here. Each one is handed the fragment it serves
        // at construction, and that is the only link this activity makes between them.
        new InquiryListPresenter(fragmentAll);
        new InquiryListPresenter(fragmentMatching);
        new InquiryListPresenter(fragmentComplete);

        // tabManager must exist before any tab click reaches onViewClicked. Creating it in
        // onCreate guarantees that.
        tabManager = new TabManager<>(getSupportFragmentManager(), R.id.fl_content);
        // The screen opens on the matching tab rather than the all tab. The label view is passed
        // along with the fragment so the manager knows which tab to mark.
        tabManager.changeTab(fragmentMatching, tvTabMatching);
    }

    @OnClick({
            R.id.iv_header_back,
            R.id.tv_tab_matching,
            R.id.tv_tab_complete,
            R.id.tv_tab_all,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_tab_matching:
                tabManager.changeTab(fragmentMatching, tvTabMatching);
                break;
            case R.id.tv_tab_complete:
                tabManager.changeTab(fragmentComplete, tvTabComplete);
                break;
            case R.id.tv_tab_all:
                tabManager.changeTab(fragmentAll, tvTabAll);
                break;
            default:
                break;
        }
    }
}
