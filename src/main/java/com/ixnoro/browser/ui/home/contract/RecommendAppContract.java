/*
 * Callbacks RecommendAppPresenter uses: showData with the whole list, or clearAppData plus
 * showMessage, or showWarning on failure.
 */
package com.ixnoro.browser.ui.home.contract;

import java.util.List;

/**
 * 推荐应用
 */
public interface RecommendAppContract {

    interface RecommendAppView {

        void showMessage(String message);

        void clearAppData();

        void showWarning(String message, String code);

        void showData(List list, boolean noMore);

        void appendData(List list, boolean noMore);
    }
}
