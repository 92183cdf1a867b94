/*
 * Callbacks HistoryPresenter uses: showData for each page of history, then dismissLoading.
 */
package com.ixnoro.browser.ui.history.contract;

import java.util.List;

/**
 * 历史记录
 */
public interface HistoryContract {

    interface HistoryView {

        void showToast(String msg);

        void dismissLoading();

        void openUrl(String url, String title);

        void showData(List list);
    }
}
