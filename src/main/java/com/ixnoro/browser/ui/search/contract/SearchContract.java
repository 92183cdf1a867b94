/*
 * Callbacks SearchPresenter drives: loading shown and hidden around the hot-search request, then
 * showHotSearch, or showError or onErrorCode on failure.
 */
package com.ixnoro.browser.ui.search.contract;

import com.ixnoro.browser.bean.SearchHotBean;

import java.util.List;

/**
 * 搜索
 */
public interface SearchContract {

    interface SearchView {

        void showLoading(String message);

        void hideLoading();

        void showError(String message, String detail);

        void showHotSearch(List<SearchHotBean> datas);

        void onErrorCode(int code, String message);
    }
}
