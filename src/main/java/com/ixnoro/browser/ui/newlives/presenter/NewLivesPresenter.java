/*
 * Fetches all live days in one request and flattens them into one list of matches, each stamped
 * with its day, for a view that groups by that day itself. The loading indicator is shown before
 * the request and hidden on both outcomes, before the result or error is delivered.
 */
package com.ixnoro.browser.ui.newlives.presenter;

import com.ccclubs.lib.base.BasePresenter;
import com.ccclubs.lib.bean.BaseResponse;
import com.ixnoro.browser.bean.LivesBean;
import com.ixnoro.browser.http.ErrorCode;
import com.ixnoro.browser.http.HttpManager;
import com.ixnoro.browser.http.HttpSubscriber;
import com.ixnoro.browser.ui.newlives.contract.NewLivesContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewLivesPresenter extends BasePresenter<NewLivesContract.NewLivesView> {

    /**
     * 直播数据: all matches in the server's order, each carrying its day for the sticky headers.
     * There is no paging.
     */
    public void getLives() {
        mView.showLoading("加载中...");
        HttpManager.getApi().lives()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse<List<LivesBean>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<LivesBean>> response) {
                        List<LivesBean.LivesDetailBean> list = new ArrayList<>();
                        if (response.getData() != null) {
                            for (LivesBean livesBean : response.getData()) {
                                // Unlike in LivesPresenter, a day without matches adds no row at
                                // all.
                                if (livesBean.getList() == null) {
                                    continue;
                                }
                                for (LivesBean.LivesDetailBean detail : livesBean.getList()) {
                                    // Sets the day on the parsed bean itself: two days with 2 and
                                    // 3 matches give 5 rows, each holding its own day.
                                    detail.setDay(livesBean.getDay());
                                    list.add(detail);
                                }
                            }
                        }
                        mView.hideLoading();
                        // hasMore is false because the whole schedule arrives at once.
                        mView.showLives(list, false);
                    }

                    @Override
                    public void _onError(String message, int code) {
                        mView.hideLoading();
                        // Network failures go to onLoadFailed; every other code goes with its
                        // message to onErrorCode.
                        if (code == ErrorCode.ERROR_NETWORK) {
                            mView.onLoadFailed();
                        } else {
                            mView.onErrorCode(code, message);
                        }
                    }
                });
    }
}
