/*
 * Fetches all live days in one request and turns them into a single flat row list for LivesView,
 * with a header row before each day's matches. There is no paging, so noMore is always true.
 */
package com.ixnoro.browser.ui.lives.presenter;

import com.ccclubs.lib.bean.BaseResponse;
import com.ixnoro.browser.base.BaseListPresenter;
import com.ixnoro.browser.bean.LivesBean;
import com.ixnoro.browser.http.ErrorCode;
import com.ixnoro.browser.http.HttpManager;
import com.ixnoro.browser.http.HttpSubscriber;
import com.ixnoro.browser.ui.lives.contract.LivesContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LivesPresenter extends BaseListPresenter<LivesContract.LivesView> {

    /**
     * 直播数据: for each day a header row carrying only the day, then that day's matches (no day),
     * as LivesAdapter tells them apart.
     */
    @Override
    public void loadData(int page, int pageSize) {
        HttpManager.getApi().lives()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse<List<LivesBean>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<LivesBean>> response) {
                        List<LivesBean.LivesDetailBean> list = new ArrayList<>();
                        // A null data list yields an empty list rather than an error.
                        if (response.getData() != null) {
                            for (LivesBean livesBean : response.getData()) {
                                // This row carries nothing but a day, unlike the match rows that
                                // follow it.
                                LivesBean.LivesDetailBean head = new LivesBean.LivesDetailBean();
                                head.setDay(livesBean.getDay());
                                // The header is added even for a day with no matches: two days
                                // with 3 and 0 matches give 3 + 1 + 1 = 5 rows.
                                list.add(head);
                                if (livesBean.getList() != null) {
                                    list.addAll(livesBean.getList());
                                }
                            }
                        }
                        mView.showData(list, true);
                    }

                    @Override
                    public void _onError(String message, int code) {
                        // A not-logged-in code clears app data before the message. Any other code,
                        // network failures included, becomes a warning with the code as text.
                        if (code == ErrorCode.ERROR_NOT_LOGIN) {
                            mView.clearAppData();
                            mView.showMessage(message);
                        } else {
                            mView.showWarning(message, String.valueOf(code));
                        }
                    }
                });
    }
}
