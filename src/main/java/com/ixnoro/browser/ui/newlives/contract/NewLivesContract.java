/*
 * Callbacks NewLivesPresenter drives: showLoading and hideLoading around the request, showLives
 * with the flat match list, and onLoadFailed or onErrorCode on failure.
 */
package com.ixnoro.browser.ui.newlives.contract;

import java.util.List;

/**
 * 直播
 */
public interface NewLivesContract {

    interface NewLivesView {

        void showLoading(String message);

        void hideLoading();

        void showError(String message, String detail);

        void showLives(List list, boolean hasMore);

        /**
         * 网络请求失败
         */
        void onLoadFailed();

        void onErrorCode(int code, String message);
    }
}
