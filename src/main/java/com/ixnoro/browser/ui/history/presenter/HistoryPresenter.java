/*
 * Pages the stored browsing history in memory, with no network request.
 */
package com.ixnoro.browser.ui.history.presenter;

import com.ixnoro.browser.base.BaseListPresenter;
import com.ixnoro.browser.bean.HistoryBean;
import com.ixnoro.browser.ui.history.HistoryRecorder;
import com.ixnoro.browser.ui.history.contract.HistoryContract;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends BaseListPresenter<HistoryContract.HistoryView> {

    /**
     * One page of the recorded history, newest first; a page past the end is empty.
     */
    @Override
    public void loadData(int page, int pageSize) {
        List<HistoryBean> all = HistoryRecorder.load();
        // Both bounds are clamped to the list size. With 15 entries and pageSize 10, page 2 gives
        // 10 to 15, and page 3 gives 15 to 15, an empty page.
        int from = Math.min((page - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        mView.showData(new ArrayList<>(all.subList(from, to)));
        mView.dismissLoading();
    }
}
