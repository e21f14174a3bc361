/*
 * Tests the home tab and the paged news list against CMS content held in the backend store. The
 * home test checks that banners load with one dot each, the current dot is widest, and the pager
 * advances every five seconds. It also checks which URL each banner, the middle image and a news
 * row open, and that pull-to-refresh rebuilds the dots from the changed store. The news test adds
 * 30 items to a news column and pages through them until no more are asked for. Helpers find store
 * content by id, find the pager's visible page by reflection and read the URL handed to
 * WebActivity.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.NewsListActivity;
import com.prisavel.app.wanhua.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Store;

/**
 * The home tab (banners with their dots and auto-advance, middle banner, news, pull to refresh,
 * content pages) and the paged news list.
 */
public class HomeJobTest extends JobTest {

    /**
     * The content page prefix that is followed by a content id.
     */
    private static final String CONTENT = "http://127.0.0.1:18080/wms/index.html#/mobileContent?id=";

    @Test
    public void homeShowsBannersAndNewsAndOpensContent() throws Exception {
        Store.CmsContent first = content(101L);
        // Content 101 gets a URL of its own, which points to content 121's page.
        first.url = backend.baseUrl() + "wms/index.html#/mobileContent?id=121";
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView news = main.findViewById(R.id.rv_news);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.getAdapter().getItemCount() > 0;
            }
        });
        ViewPager ads = main.findViewById(R.id.vp_ad);
        ViewGroup dots = main.findViewById(R.id.ll_ad_indicator);
        // Three banners give three dots.
        assertEquals(3, dots.getChildCount());
        assertEquals(6, news.getAdapter().getItemCount());
        final ImageView middle = main.findViewById(R.id.iv_super_book);
        waitFor(() -> middle.getDrawable() != null);
        int start = ads.getCurrentItem();
        // The pager starts on a position that maps to the first of the three banners.
        assertEquals(0, start % 3);
        // The current banner's dot is drawn wider than the others.
        assertTrue(dots.getChildAt(0).getLayoutParams().width > dots.getChildAt(1).getLayoutParams().width);

        // Five idle seconds on the main looper advance the pager by exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(start + 1, ads.getCurrentItem());
        assertTrue(dots.getChildAt(1).getLayoutParams().width > dots.getChildAt(0).getLayoutParams().width);

        // the banner on show now has no url of its own: the content page of its id
        pageView(ads).performClick();
        assertEquals(CONTENT + 102, webUrl(main));
        // opened with no title, the screen shows the page's: the content's own
        assertTrue(contentPage(102).contains("<title>承运商入驻，线路直达</title>"));
        // Three pages on, the pager is back on banner 101, which opens its own URL.
        ads.setCurrentItem(start + 3);
        idle();
        pageView(ads).performClick();
        assertEquals(first.url, webUrl(main));
        main.findViewById(R.id.iv_super_book).performClick();
        assertEquals(CONTENT + 111, webUrl(main));
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CONTENT + 121, webUrl(main));

        // pull to refresh loads again: one banner less leaves one dot less; one without a picture keeps its dot
        synchronized (backend.store()) {
            // One banner removed leaves two. Banner 102 keeps its dot even without a picture.
            backend.store().contents.remove(content(103L));
            content(102L).picture = null;
        }
        // the pull gesture calls the listener when its spinner animation ends, which Robolectric
        // doesn't run: call the listener the home tab set
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener")
                .get(main.findViewById(R.id.srl))).onRefresh();
        final ViewGroup dotsAfter = dots;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two dots show that the dots were rebuilt from the refreshed store.
                return dotsAfter.getChildCount() == 2;
            }
        });
    }

    @Test
    public void newsListPagesUntilTheLastPage() throws Exception {
        synchronized (backend.store()) {
            // 30 news items, ids 500 to 529 with sortKey 100 to 129, are added to content 121's
            // column.
            for (long i = 0; i < 30; i++) {
                Store.CmsContent news = new Store.CmsContent();
                news.id = 500 + i;
                news.title = "新闻" + i;
                news.sortKey = 100 + (int) i;
                news.column = content(121L).column;
                backend.store().contents.add(news);
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_news_header).performClick();
        NewsListActivity list = next(main, NewsListActivity.class);
        final RecyclerView news = list.findViewById(R.id.rv_news);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first page holds 20 items.
                return news.getAdapter().getItemCount() == 20;
            }
        });
        news.scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 38 means the column already held 8 items before these 30 were added. The closed
                // dialog shows the second load has finished.
                return news.getAdapter().getItemCount() == 38 && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // the last page came: scrolling on asks for nothing more
        news.scrollBy(0, -100);
        news.scrollBy(0, 100000);
        // No loading dialog opens, because the last page has already arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertEquals(38, news.getAdapter().getItemCount());

        news.findViewHolderForAdapterPosition(news.getAdapter().getItemCount() - 1).itemView.performClick();
        // The last row is news 529, the added item with the largest sortKey.
        assertEquals(CONTENT + 529, webUrl(list));
    }

    private Store.CmsContent content(Long id) {
        // Searches the store in order and returns null when no content has the id.
        for (Store.CmsContent content : backend.store().contents) {
            if (id.equals(content.id)) {
                return content;
            }
        }
        return null;
    }

    /** The pager's page of its current item (the item's position is kept in its layout params). */
    private static View pageView(ViewPager pager) throws Exception {
        // The page is found through ViewPager.LayoutParams' private position field. An
        // AssertionError is thrown if no child has the current item.
        Field position = field(ViewPager.LayoutParams.class, "position");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (position.getInt(child.getLayoutParams()) == pager.getCurrentItem()) {
                return child;
            }
        }
        throw new AssertionError("no page on show");
    }

    private static String webUrl(Activity from) {
        // Checks that the next started screen is WebActivity and returns the URL it was given.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(WebActivity.PARAM_URL);
    }
}
