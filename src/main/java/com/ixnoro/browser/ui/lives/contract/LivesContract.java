/*
 * Callbacks LivesPresenter uses: showData with the full row list, or clearAppData and showMessage,
 * or showWarning when loading fails.
 */
package com.ixnoro.browser.ui.lives.contract;

import java.util.List;

/**
 * 直播(旧列表)
 */
public interface LivesContract {

    interface LivesView {

        void showMessage(String message);

        void clearAppData();

        void showWarning(String message, String code);

        void showData(List list, boolean noMore);

        void appendData(List list, boolean noMore);
    }
}
