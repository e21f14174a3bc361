/*
 * Loads the home screen content in one request. Three column codes, each with a count (3 for the
 * top banner, 1 for the middle banner, 6 for news), go to CmsService.listWithColumnCodes. The
 * single list that comes back is split by column code into the three sections of a HomeContent.
 * Each section is filtered with CmsColumnCodeFilter and sorted by ascending sort key with
 * CmsComparator before it reaches the view. The subscription is stored so disposeLoading can
 * cancel a pending load.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.HomeContract;
import com.prisavel.app.wanhua.entity.CmsContent;
import com.prisavel.app.wanhua.model.CmsService;
import com.prisavel.app.wanhua.model.payload.CmsCodePayload;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class HomePresenter extends HomeContract.Presenter {
    
    private static final String CODE_BANNER_TOP = "banner-top";
    private static final String CODE_BANNER_MIDDLE = "banner-middle";
    /**
     * Package-private, unlike the two banner codes, so other classes in this package can read it.
     */
    static final String CODE_NEWS = "news";
    
    private Disposable getHomeContentDisposable;
    private CmsService cmsService = createService(CmsService.class);
    
    public HomePresenter(HomeContract.View view) {
        super(view);
    }
    
    @Override
    public void getHomeContent() {
        CmsCodePayload bannerTopCode = new CmsCodePayload();
        bannerTopCode.setCode(CODE_BANNER_TOP);
        bannerTopCode.setCount(3);
        CmsCodePayload bannerMiddleCode = new CmsCodePayload();
        bannerMiddleCode.setCode(CODE_BANNER_MIDDLE);
        bannerMiddleCode.setCount(1);
        CmsCodePayload newsCode = new CmsCodePayload();
        newsCode.setCode(CODE_NEWS);
        newsCode.setCount(6);
        // Order in this list matches the order the codes are sent; the response is split by column
        // code afterwards, so that order does not decide which section an item lands in.
        List<CmsCodePayload> cmsCodePayloads = Arrays.asList(bannerTopCode, bannerMiddleCode, newsCode);
        com.prisavel.app.wanhua.base.RequestBody<List<CmsCodePayload>> req = new com.prisavel.app.wanhua.base.RequestBody<>();
        req.setData(cmsCodePayloads);
        
        Observable<ResponseBody<List<CmsContent>>> observable = cmsService.listWithColumnCodes(req);
        initThread(observable).subscribe(new BaseObserver<List<CmsContent>>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                getHomeContentDisposable = d;
            }
            
            @Override
            public void onSuccess(@NonNull ResponseBody<List<CmsContent>> response) {
                if (isViewAlive()) {
                    HomeContract.HomeContent homeContent = new HomeContract.HomeContent();
                    // With null or empty data no setter is called, and the view still receives a
                    // HomeContent whose sections are left unset.
                    if (response.getData() != null && response.getData().size() > 0) {
                        // The same source is subscribed three times below, and each chain walks
                        // the full list again, so one list feeds all three sections.
                        Observable<CmsContent> observable = Observable.fromIterable(response.getData());
                        CmsComparator cmsComparator = new CmsComparator();
                
                        // Example: banner-top items with sort keys 5 and 2 come out as [2, 5];
                        // items from other columns are dropped by the filter.
                        List<CmsContent> bannerTop = observable
                                .filter(new CmsColumnCodeFilter(CODE_BANNER_TOP))
                                .sorted(cmsComparator)
                                .toList().blockingGet();
                        homeContent.setBannerTop(bannerTop);
                
                        List<CmsContent> bannerMiddle = observable
                                .filter(new CmsColumnCodeFilter(CODE_BANNER_MIDDLE))
                                .sorted(cmsComparator)
                                .toList().blockingGet();
                        homeContent.setBannerMiddle(bannerMiddle);
                
                        List<CmsContent> news = observable
                                .filter(new CmsColumnCodeFilter(CODE_NEWS))
                                .sorted(cmsComparator)
                                .toList().blockingGet();
                        homeContent.setNews(news);
                    }
                    // Reached whenever the view is alive, whether or not any content came back.
                    mViewRef.get().onGetHomeContentSuccess(homeContent);
                }
            }
        });
    }
    
    @Override
    public void disposeLoading() {
        disposeLoading(getHomeContentDisposable);
    }
    
    private static class CmsComparator implements Comparator<CmsContent> {
        @Override
        public int compare(CmsContent left, CmsContent right) {
            // Negative when the left key is smaller, so lists sort in ascending order; for keys 3
            // and 1 it returns 2, which places the right item first.
            return left.getSortKey() - right.getSortKey();
        }
    }
    
    public static class CmsColumnCodeFilter implements Predicate<CmsContent> {
        private String code;
        
        CmsColumnCodeFilter(String code) {
            this.code = code;
        }
        
        @Override
        public boolean test(CmsContent cmsContent) throws Exception {
            // A null item or an item with a null column fails the test instead of throwing; codes
            // must match exactly, including case.
            return cmsContent != null && cmsContent.getColumn() != null && code.equals(cmsContent.getColumn().getCode());
        }
    }
}
