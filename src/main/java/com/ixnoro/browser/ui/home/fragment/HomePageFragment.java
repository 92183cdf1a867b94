/*
 * Shows the home screen as a five-column grid of mixed items that a presenter loads page by page.
 * initListView wires pull-to-refresh to reload from page 1 and load-more to ask for the next page,
 * then starts a refresh at once. The presenter answers through showData, appendData or
 * showNetworkError, and each of these updates the adapter, the refresh layout and the status
 * layout. The page counter kept by the base class moves forward only in appendData, so it tracks
 * pages actually received. Taps open a search screen or a web page, depending on the tapped item's
 * type.
 */
package com.ixnoro.browser.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.base.BaseZcListFragment;
import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.bean.HomeNewsBean;
import com.ixnoro.browser.bean.HomePageBean;
import com.ixnoro.browser.bean.SearchBean;
import com.ixnoro.browser.ui.home.contract.HomePageContract;
import com.ixnoro.browser.ui.home.adapter.HomePageAdapter;
import com.ixnoro.browser.ui.home.presenter.HomePagePresenter;
import com.ixnoro.browser.ui.search.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseZcListFragment<HomePagePresenter, HomePageAdapter> implements
        HomePageContract.HomePageView {
    /**
     * Attaches an empty Bundle, so getArguments() on this instance returns a Bundle rather than
     * null.
     */
    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initPresenter() {
        // Registers this fragment as the view the presenter reports data and errors to.
        mPresenter.attachView(this);

    }

    @Override
    public void initAdapter() {
        mAdapter = new HomePageAdapter(getActivity());
        // One adapter holds several bean types, so the handler dispatches on the runtime type of
        // the tapped item; items of any other type are ignored.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            Object bean = mAdapter.getItem(position);
            if (bean instanceof SearchBean) {// 搜索框
                SearchActivity.start(getActivity());
            } else if (bean instanceof HomePageBean.WitappBean) {
                openWitappLink((HomePageBean.WitappBean) bean);
            } else if (bean instanceof HomePageBean.LiveBean) {
                openLiveLink((HomePageBean.LiveBean) bean);
            } else if (bean instanceof HomeNewsBean) {
                openNewsLink((HomeNewsBean) bean);
            }
        });
    }

    @Override
    public void initListView() {
        bindListViews();
        // Five columns per row, laid out vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh resets the page to 1 before loading, so the showData that follows replaces
            // the list from the start.
            setPage(1);
            if (mPresenter != null) {
                mPresenter.loadData(getPage(), getPageSize());
            }
        });
        mRefreshLayout.setOnLoadMoreListener(loadLayout -> {
            if (mPresenter != null) {
                // Asks for the page after the current one without changing the counter. appendData
                // advances the counter only when the data arrives, so after a failed load-more the
                // same page is requested again. For example, with page 3 shown this requests page
                // 4, and appendData then sets the page to 4.
                mPresenter.loadData(getPage() + 1, getPageSize());
            }
        });
        // The first load runs as a refresh, and the loading view stays up until a result or an
        // error arrives.
        mRefreshLayout.autoRefresh();
        mStatusLayout.showLoading();
    }

    @Override
    public void initTitleBar() {
        // Unlike the other list fragments, this sets no title; the hook is used only to turn
        // load-more on.
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void showMessage(String message) {
        App.showToast(getActivity(), message);
    }

    @Override
    public void clearAppData() {
        App.clearAppData();
    }

    @Override
    public void showWarning(String message, String o) {
        showToast(message);
    }

    private void openWitappLink(HomePageBean.WitappBean bean) {
        // Items without a link do nothing when tapped.
        if (!TextUtils.isEmpty(bean.getLink())) {
            SimpleWebActivity.start(getActivity(), bean.getTitle(), bean.getLink());
        }
    }

    private void openLiveLink(HomePageBean.LiveBean bean) {
        if (!TextUtils.isEmpty(bean.getLink())) {
            // Live entries use their match text as the web page title.
            SimpleWebActivity.start(getActivity(), bean.getMatch(), bean.getLink());
        }
    }

    private void openNewsLink(HomeNewsBean bean) {
        if (!TextUtils.isEmpty(bean.getLink())) {
            SimpleWebActivity.start(getActivity(), bean.getTitle(), bean.getLink());
        }
    }

    @Override
    public void showData(List list, boolean noMore) {
        // A null list is treated as empty, so the empty state is shown below.
        if (list == null) {
            list = new ArrayList();
        }
        mAdapter.refresh(list);
        //更新刷新
        mRefreshLayout.finishRefresh();
        //没有更多数据，关闭加载
        if (noMore) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Clears any earlier no-more-data flag, so load-more works again after a refresh.
            mRefreshLayout.setNoMoreData(false);
        }
        //分类布局显示
        if (mAdapter.getCount() == 0) {
            mStatusLayout.showEmpty();
        } else {
            mStatusLayout.showContent();
        }
    }

    @Override
    public void appendData(List list, boolean noMore) {
        if (list == null) {
            list = new ArrayList();
        }
        //递增页码
        setPage(getPage() + 1);
        //添加数据
        mAdapter.loadMore(list);
        //没有更多数据
        if (noMore) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Ends the load-more spinner while keeping further loads possible.
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setNoMoreData(false);
        }
        //显示列表界面
        mStatusLayout.showContent();
    }

    /**
     * Ends both refresh and load-more as failed, since the error can come from either request.
     * With an empty list, the full error page replaces it and load-more is closed. Otherwise the
     * items stay on screen and only a toast reports the failure.
     */
    @Override
    public void showNetworkError() {
        //更新刷新
        mRefreshLayout.finishRefresh(false);
        //更新加载
        mRefreshLayout.finishLoadMore(false);
        //判断数据
        if (mAdapter.getCount() == 0) {
            //列表没有数据
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            mStatusLayout.showError();
            // Tapping the error image calls autoRefresh() again, the same call initListView makes on start.
            mStatusLayout.findViewById(R.id.error_image).setOnClickListener(v -> mRefreshLayout.autoRefresh());
        } else {
            //显示错误
            showToast(R.string.network_error);
        }
    }

}
