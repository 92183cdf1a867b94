/*
 * Callbacks HomePagePresenter drives: showData for page 1 rows, appendData for later news pages,
 * and showNetworkError, clearAppData or showWarning by error code.
 */
package com.ixnoro.browser.ui.home.contract;

import java.util.List;

/**
 * 首页
 */
public interface HomePageContract {

    interface HomePageView {

        void showMessage(String message);

        void clearAppData();

        void showWarning(String message, String code);

        void showData(List list, boolean noMore);

        void appendData(List list, boolean noMore);

        void showNetworkError();
    }
}
