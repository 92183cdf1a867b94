/*
 * Loads the recommended-apps list in one request and shows it whole. noMore is always true, so the
 * list never asks for a second page.
 */
package com.ixnoro.browser.ui.home.presenter;

import com.ccclubs.lib.bean.BaseResponse;
import com.ixnoro.browser.base.BaseListPresenter;
import com.ixnoro.browser.bean.RecommendAppBean;
import com.ixnoro.browser.http.ErrorCode;
import com.ixnoro.browser.http.HttpManager;
import com.ixnoro.browser.http.HttpSubscriber;
import com.ixnoro.browser.ui.home.contract.RecommendAppContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RecommendAppPresenter extends BaseListPresenter<RecommendAppContract.RecommendAppView> {

    /**
     * 推荐应用: one list with no paging, so page and pageSize are not sent.
     */
    @Override
    public void loadData(int page, int pageSize) {
        HttpManager.getApi().recommendApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse<List<RecommendAppBean>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<RecommendAppBean>> response) {
                        // The data goes to the view as received, null included.
                        mView.showData(response.getData(), true);
                    }

                    @Override
                    public void _onError(String message, int code) {
                        // A network failure reaches showWarning with its code as text, like any
                        // other code. A not-logged-in code first clears app data.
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
