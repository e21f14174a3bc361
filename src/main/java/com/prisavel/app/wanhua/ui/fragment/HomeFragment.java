/*
 * Builds the home screen: a swipe-refreshable page with an auto-advancing top banner carousel and
 * dot indicator, a middle banner image, shortcut entries and a news list. onCreateView wires the
 * views and asks the presenter for home content; the presenter reports progress through
 * onStartLoad and onStopLoad and delivers data to onGetHomeContentSuccess, which rebuilds the
 * carousel, dots, middle image and news. A TimerHandler calls onSchedule to move the carousel one
 * page; startAdSchedule arms it, and touching the pager or onHide stops it. Banner and news taps
 * open content in WebActivity through viewContent.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseFragment;
import com.prisavel.app.wanhua.base.BasePagerAdapter;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.RequireLoginAction;
import com.prisavel.app.wanhua.base.ScalePageTransformer;
import com.prisavel.app.wanhua.base.TimerHandler;
import com.prisavel.app.wanhua.contract.HomeContract;
import com.prisavel.app.wanhua.entity.CmsContent;
import com.prisavel.app.wanhua.ui.activity.AllCarSourceActivity;
import com.prisavel.app.wanhua.ui.activity.FindCarActivity;
import com.prisavel.app.wanhua.ui.activity.InquiryListActivity;
import com.prisavel.app.wanhua.ui.activity.NewsListActivity;
import com.prisavel.app.wanhua.ui.activity.WebActivity;
import com.prisavel.app.wanhua.ui.adapter.HomeAdAdapter;
import com.prisavel.app.wanhua.ui.adapter.NewsAdapter;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements TimerHandler.Callback, HomeContract.View {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.vp_ad)
    ViewPager vpAd;
    @BindView(R.id.ll_ad_indicator)
    LinearLayout llAdIndicator;
    @BindView(R.id.iv_super_book)
    ImageView ivSuperBook;

    @BindView(R.id.rv_news)
    RecyclerView rvNews;

    Unbinder unbinder;

    /**
     * Carousel interval in milliseconds: 5000 is passed to the TimerHandler and again as each
     * scheduled delay.
     */
    private int timerPeriod = 5 * 1000;
    private TimerHandler timerHandler;
    /**
     * Dot width in pixels from 5dp, set in onCreate; the selected dot is twice as wide and every
     * dot has this size as its left and right margin.
     */
    private int adIndicatorDotSize;
    private HomeAdAdapter adAdapter;
    /**
     * Middle banners from the last load; only the first one is shown and opened on tap.
     */
    List<CmsContent> bannerMiddle;
    private NewsAdapter newsAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adIndicatorDotSize = DimensionUtils.dip2px(getContext(), 5f);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A new timer for each view hierarchy, calling back onSchedule on this fragment.
        timerHandler = new TimerHandler(timerPeriod, this);
        vpAd.setOffscreenPageLimit(2);
        vpAd.setPageTransformer(false, new ScalePageTransformer(0.88f, vpAd.getPaddingLeft()));
        vpAd.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateAdIndicators(position);
            }
        });
        // Any touch other than a release or cancel stops auto-advance and the release restarts it,
        // so the carousel does not move under a finger; returning false leaves the swipe itself to
        // the ViewPager.
        vpAd.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startAdSchedule();
                } else {
                    timerHandler.stopSchedule();
                }
                return false;
            }
        });

        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        newsAdapter = new NewsAdapter();
        newsAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                viewContent(getContext(), newsAdapter.getDataList().get(position));
            }
        });
        rvNews.setAdapter(newsAdapter);

        srl.setColorSchemeResources(R.color.main_color);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh reuses the initial load call; results come back through the
                // HomeContract.View callbacks below.
                mPresenter.getHomeContent();
            }
        });

        mPresenter.getHomeContent();

        return view;
    }

    public static void viewContent(Context context, CmsContent content) {
        // A content's own url wins when non-empty; otherwise the url built from its id by
        // Const.getContentUrl is opened, with null as the second argument.
        Intent intent = WebActivity.getStartIntent(context, null, TextUtils.isEmpty(content.getUrl()) ? Const.getContentUrl(content.getId()) : content.getUrl());
        context.startActivity(intent);
    }

    private void updateAdIndicators(int position) {
        // Pager positions run past the banner count, so the modulo maps them to a dot, e.g. 3 dots
        // and position 301 select dot 1.
        int showPosition = position % llAdIndicator.getChildCount();

        for (int i = 0; i < llAdIndicator.getChildCount(); ++i) {
            View childView = llAdIndicator.getChildAt(i);
            LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) childView.getLayoutParams());

            if (i == showPosition) {
                lp.width = adIndicatorDotSize * 2;
                childView.setBackgroundResource(R.drawable.shape_ad_indicator_light);
            } else {
                lp.width = adIndicatorDotSize;
                childView.setBackgroundResource(R.drawable.shape_ad_indicator_gray);
            }

            childView.setLayoutParams(lp);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls vpAd and the other bound fields, which is why onSchedule checks vpAd
        // before using it.
        unbinder.unbind();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The carousel runs only while the fragment is shown: onShow starts it and onHide stops
        // it.
        startAdSchedule();
    }

    @Override
    public void onHide() {
        super.onHide();
        timerHandler.stopSchedule();
    }

    @OnClick({R.id.ll_find_car, R.id.ll_car_source, R.id.ll_my_inquiry, R.id.ll_news_header, R.id.iv_super_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_find_car:
                startActivity(new Intent(getContext(), FindCarActivity.class));
                break;
            case R.id.ll_car_source:
                startActivity(new Intent(getContext(), AllCarSourceActivity.class));
                break;
            case R.id.ll_my_inquiry:
                // Only the inquiry list goes through doActionWithLogin, which receives the action
                // and the code 1.
                doActionWithLogin(new RequireLoginAction() {
                    @Override
                    public void doAction() {
                        startActivity(new Intent(getContext(), InquiryListActivity.class));
                    }
                }, 1);
                break;
            case R.id.ll_news_header:
                startActivity(new Intent(getContext(), NewsListActivity.class));
                break;
            case R.id.iv_super_book:
                // The tap does nothing until a load has returned at least one middle banner.
                if (bannerMiddle != null && bannerMiddle.size() > 0) {
                    viewContent(getContext(), bannerMiddle.get(0));
                }
                break;
        }
    }

    @Override
    public void onSchedule() {
        if (vpAd != null) {
            // Advances one page with animation; the matching dot follows through the
            // onPageSelected listener.
            vpAd.setCurrentItem(vpAd.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onGetHomeContentSuccess(HomeContract.HomeContent homeContent) {
        // 首页广告
        final List<CmsContent> cmsContents = homeContent.getBannerTop();
        // Stays null when there are no top banners; a banner without a picture becomes an empty
        // string, so list positions still match banners.
        List<String> picList = null;
        if (cmsContents != null && cmsContents.size() > 0) {
            // fromIterable with blockingGet runs synchronously on this thread. It yields the
            // picture of each banner in list order, an empty one for a banner without.
            picList = Observable.fromIterable(cmsContents)
                    .map(new Function<CmsContent, String>() {
                        @Override
                        public String apply(CmsContent cmsContent) throws Exception {
                            return cmsContent.getPicture() == null ? "" : cmsContent.getPicture();
                        }
                    }).toList().blockingGet();
        }
        adAdapter = new HomeAdAdapter(picList, new BasePagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The pager position is reduced modulo the banner count, e.g. 3 banners and
                // position 302 open banner 2; with no banners the tap is ignored.
                if (cmsContents != null && cmsContents.size() > 0) {
                    viewContent(getContext(), cmsContents.get(position % cmsContents.size()));
                }
            }
        });
        vpAd.setAdapter(adAdapter);
        // Dots are rebuilt on every load so their count equals the adapter's data size, one gray
        // dot per banner until a page is selected.
        llAdIndicator.removeAllViews();
        for (int i = 0; i < adAdapter.getDataSize(); ++i) {
            View childView = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(adIndicatorDotSize, adIndicatorDotSize);
            lp.leftMargin = lp.rightMargin = adIndicatorDotSize;
            childView.setLayoutParams(lp);
            childView.setBackgroundResource(R.drawable.shape_ad_indicator_gray);
            llAdIndicator.addView(childView);
        }
        // Starts on item data size times 100, which maps to the first banner and dot, e.g. 3
        // banners give item 300 and 300 % 3 = 0.
        vpAd.setCurrentItem(adAdapter.getDataSize() * 100);
        startAdSchedule();

        // 超级话
        bannerMiddle = homeContent.getBannerMiddle();
        if (bannerMiddle != null && bannerMiddle.size() > 0) {
            // The middle banner's picture goes through JsonUtils.getFirstUrlFromFileInfoList
            // before Glide loads it, unlike top banner pictures, which reach the adapter
            // unchanged; Glide is given the application rather than this fragment.
            Glide.with(App.getInstance())
                    .load(JsonUtils.getFirstUrlFromFileInfoList(bannerMiddle.get(0).getPicture()))
                    .into(ivSuperBook);
        } else {
            // Resource 0 clears any image left from an earlier load.
            ivSuperBook.setImageResource(0);
        }

        // 新闻列表
        newsAdapter.updateDataList(homeContent.getNews());
    }

    private void startAdSchedule() {
        // With one page or fewer there is nothing to rotate, and before the first load adAdapter
        // is null, so no timer is set.
        if (adAdapter != null && adAdapter.getCount() > 1) {
            timerHandler.scheduleDelay(timerPeriod);
        }
    }

    @Override
    public void onStartLoad() {
        // SwipeRefreshLayout already shows the spinner after a pull, so it is only switched on for
        // loads that start without one.
        if (!srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
    }

    @Override
    public void onStopLoad() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
    }
}
