/*
 * Loads the hot-search list in one request, wrapped in the view's loading indicator. The indicator
 * is hidden first on both success and failure.
 */
package com.ixnoro.browser.ui.search.presenter;

import com.ccclubs.lib.base.BasePresenter;
import com.ccclubs.lib.bean.BaseResponse;
import com.ixnoro.browser.bean.SearchHotBean;
import com.ixnoro.browser.http.ErrorCode;
import com.ixnoro.browser.http.HttpManager;
import com.ixnoro.browser.http.HttpSubscriber;
import com.ixnoro.browser.ui.search.contract.SearchContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.SearchView> {

    /**
     * 搜索热点
     */
    public void getHotSearch() {
        // Shown before subscribing, so it stays up until one of the callbacks hides it.
        mView.showLoading("加载中...");
        HttpManager.getApi().searchHot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse<List<SearchHotBean>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<SearchHotBean>> response) {
                        mView.hideLoading();
                        // Passed on as received, so the view may get null when the response has no
                        // data.
                        mView.showHotSearch(response.getData());
                    }

                    @Override
                    public void _onError(String message, int code) {
                        mView.hideLoading();
                        if (code == ErrorCode.ERROR_NETWORK) {
                            // A network failure is shown as an error with the code as detail text;
                            // any other code goes to onErrorCode with the message.
                            mView.showError(message, String.valueOf(code));
                        } else {
                            mView.onErrorCode(code, message);
                        }
                    }
                });
    }
}
