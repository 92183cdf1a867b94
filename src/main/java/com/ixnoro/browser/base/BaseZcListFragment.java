/*
 * Base paged list fragment. After inflation it keeps the root view, then initView runs
 * initAdapter, initListView and initTitleBar in that order. initListView binds the recycler,
 * refresh and loading views from the root, wires pull-to-refresh and load-more to the presenter,
 * and starts a refresh at once. mPage is the page the list currently shows: refresh resets it to
 * 1, while load more asks for the following page.
 */
package com.ixnoro.browser.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ccclubs.lib.base.list.adapter.BaseRecyclerAdapter;
import com.ixnoro.browser.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

/**
 * Base list page: runs initAdapter, initListView and initTitleBar, and keeps the page being shown. The default list
 * loads page 1 on refresh and the next page on load more.
 */
public abstract class BaseZcListFragment<P extends BaseListPresenter, A extends BaseRecyclerAdapter>
        extends BaseZcFragment<P> {

    private static final int PAGE_SIZE = 10;

    protected A mAdapter;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    protected LoadingLayout mStatusLayout;
    private View mRootView;
    /**
     * Written only by setPage; load more requests getPage() + 1 without changing it.
     */
    private int mPage = 1;

    public void initAdapter() {
    }

    public void initTitleBar() {
    }

    @Override
    protected void onViewInflated(View view) {
        // Must be stored before super runs, because super calls initView, which reaches
        // bindListViews and reads mRootView.
        mRootView = view;
        super.onViewInflated(view);
    }

    @Override
    public void initView() {
        initAdapter();
        initListView();
        initTitleBar();
    }

    public void initListView() {
        bindListViews();
        // mAdapter must already be set here, which is why initAdapter runs before this method.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            setPage(1);
            mPresenter.loadData(getPage(), getPageSize());
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadData(getPage() + 1, getPageSize()));
        mRefreshLayout.autoRefresh();
        mStatusLayout.showLoading();
    }

    public void bindListViews() {
        mRecyclerView = mRootView.findViewById(R.id.recyclerview);
        mRefreshLayout = mRootView.findViewById(R.id.refresh_layout);
        mStatusLayout = mRootView.findViewById(R.id.loading_layout);
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPage() {
        return mPage;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }
}
