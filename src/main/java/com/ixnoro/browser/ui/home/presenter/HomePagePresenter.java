/*
 * Builds the home list from two chained requests on page 1. The news request starts only after the
 * home data succeeds, so the search box, shortcut links, live matches and news appear together.
 * Later pages fetch news alone and are appended. Failures from either request go through
 * onLoadError, and on page 1 nothing is shown if either fails.
 */
package com.ixnoro.browser.ui.home.presenter;

import android.text.TextUtils;

import com.ccclubs.lib.bean.BaseResponse;
import com.ccclubs.lib.event.MessageEvent;
import com.ccclubs.lib.util.EventBusHelper;
import com.ixnoro.browser.base.BaseListPresenter;
import com.ixnoro.browser.bean.HomeNewsBean;
import com.ixnoro.browser.bean.HomePageBean;
import com.ixnoro.browser.bean.SearchBean;
import com.ixnoro.browser.http.ErrorCode;
import com.ixnoro.browser.http.HttpManager;
import com.ixnoro.browser.http.HttpSubscriber;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.home.contract.HomePageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomePagePresenter extends BaseListPresenter<HomePageContract.HomePageView> {

    /**
     * Page 1 loads the home data and then the first news page; later pages load news only.
     */
    @Override
    public void loadData(int page, int pageSize) {
        // Page 1 is the refresh case and rebuilds the whole list; any other page extends it.
        if (page == 1) {
            loadHomePage(pageSize);
        } else {
            loadNews(page, pageSize, null);
        }
    }

    private void loadHomePage(int pageSize) {
        HttpManager.getApi().homePage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse<HomePageBean>>() {
                    @Override
                    public void _onNext(BaseResponse<HomePageBean> response) {
                        HomePageBean homePage = response.getData();
                        // 搜索引擎地址, read by SearchActivity
                        if (!TextUtils.isEmpty(homePage.getSearchUrl())) {
                            AdvertSharedPref.setSearchUrl(homePage.getSearchUrl());
                        }
                        // 广告事件, shown by MainActivity
                        if (homePage.getNotice() != null) {
                            // Posted before the news request starts, so the notice can appear
                            // while the list is still loading.
                            EventBusHelper.post(new MessageEvent<>(19, homePage.getNotice()));
                        }
                        // homePage is passed on so the news callback knows this is page 1 and can
                        // put the home rows first.
                        loadNews(1, pageSize, homePage);
                    }

                    @Override
                    public void _onError(String message, int code) {
                        onLoadError(message, code);
                    }
                });
    }

    /**
     * @param homePage the home data on page 1 (its rows come first), null on later pages
     */
    private void loadNews(int page, int pageSize, HomePageBean homePage) {
        HttpManager.getApi().homeNews(String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse<List<HomeNewsBean>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<HomeNewsBean>> response) {
                        // A null news list is treated as empty, so the page still completes and
                        // noMore turns true.
                        List<HomeNewsBean> news = response.getData() == null ? new ArrayList<>() : response.getData();
                        if (homePage == null) {
                            // noMore is judged by news alone: with pageSize 10, a page of 7 items
                            // means no more pages.
                            mView.appendData(news, news.size() < pageSize);
                            return;
                        }
                        // 搜索框, 常用网址, 直播, 资讯
                        List<Object> rows = new ArrayList<>();
                        // An empty SearchBean stands for the search box row at the top.
                        rows.add(new SearchBean());
                        addAll(rows, homePage.getWitapp());
                        addAll(rows, homePage.getLive());
                        rows.addAll(news);
                        // Header rows do not count toward noMore. Page 1 with 3 shortcuts, 2
                        // matches and 10 news items gives 16 rows and noMore false.
                        mView.showData(rows, news.size() < pageSize);
                    }

                    @Override
                    public void _onError(String message, int code) {
                        onLoadError(message, code);
                    }
                });
    }

    private static void addAll(List<Object> rows, List<?> items) {
        if (items != null) {
            rows.addAll(items);
        }
    }

    private void onLoadError(String message, int code) {
        // Network failures get their own view. A not-logged-in code clears stored app data before
        // showing the message, and every other code shows a warning with the code as text.
        if (code == ErrorCode.ERROR_NETWORK) {
            mView.showNetworkError();
        } else if (code == ErrorCode.ERROR_NOT_LOGIN) {
            mView.clearAppData();
            mView.showMessage(message);
        } else {
            mView.showWarning(message, String.valueOf(code));
        }
    }
}
