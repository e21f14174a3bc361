/*
 * Shows a paged list of industry news and opens a tapped item through HomeFragment.viewContent.
 * onCreate requests the first page. The scroll listener requests later pages when the user nears
 * the end. The presenter's load callbacks switch the listener's loading flag on and off. Each
 * successful result sets the next page number and whether more pages exist.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.LoadMoreScrollListener;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.NewsListContract;
import com.prisavel.app.wanhua.entity.CmsContent;
import com.prisavel.app.wanhua.presenter.NewsListPresenter;
import com.prisavel.app.wanhua.ui.adapter.NewsAdapter;
import com.prisavel.app.wanhua.ui.fragment.HomeFragment;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsListActivity extends BaseActivity<NewsListContract.Presenter> implements BaseRvAdapter.OnItemClickListener, NewsListContract.View {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;

    private NewsAdapter adapter;
    /**
     * Number of the next page to request, set from the last result as its page number plus one.
     */
    private int pageCount;
    private LoadMoreScrollListener loadMoreScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        tvHeaderTitle.setText("行业新闻");
        rvNews.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter();
        adapter.setOnItemClickListener(this);
        rvNews.setAdapter(adapter);
        loadMoreScrollListener = new LoadMoreScrollListener() {
            @Override
            public void loadMore() {
                listNews(false);
            }
        };
        rvNews.addOnScrollListener(loadMoreScrollListener);
        // Created before the first listNews call, which goes through mPresenter.
        new NewsListPresenter(this);
        listNews(true);
    }
    /**
     * Requests 20 items, from page 0 when init is true and from pageCount otherwise.
     */
    private void listNews(boolean init){
        mPresenter.listNews(init ? 0: pageCount, 20);
    }


    @OnClick({R.id.iv_header_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(int position) {
        HomeFragment.viewContent(this, adapter.getDataList().get(position));
    }

    @Override
    public void onStartLoad() {
        super.onStartLoad();
        // Marks the listener busy, so scrolling does not request another page while one is
        // loading.
        loadMoreScrollListener.setLoading(true);
    }

    @Override
    public void onListNewsSuccess(ResponseBody<List<CmsContent>> result) {
        // Page numbers start at 0; with totalPage 3, page 0 gives pageCount 1 and keeps loading
        // enabled, while page 2 gives 3 and disables it.
        pageCount = result.getPageNo() + 1;
        loadMoreScrollListener.setEnable(pageCount < result.getTotalPage());
        // Page 0 replaces the list, so a fresh first load drops old items; later pages append.
        if (result.getPageNo() == 0) {
            adapter.updateDataList(result.getData());
        } else {
            adapter.addDatas(result.getData());
        }
    }

    @Override
    public void onStopLoad() {
        super.onStopLoad();
        loadMoreScrollListener.setLoading(false);
    }
}
