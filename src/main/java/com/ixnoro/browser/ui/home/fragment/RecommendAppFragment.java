/*
 * Shows a list of recommended apps loaded by a presenter, and opens an app's link in a web page
 * when it is tapped. Results arrive through showData, which replaces the whole list and then
 * chooses between the empty and content states. The refresh layout, status layout and title bar
 * come from the base class.
 */
package com.ixnoro.browser.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.base.BaseZcListFragment;
import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.bean.RecommendAppBean;
import com.ixnoro.browser.ui.home.contract.RecommendAppContract;
import com.ixnoro.browser.ui.home.adapter.RecommendAppAdapter;
import com.ixnoro.browser.ui.home.presenter.RecommendAppPresenter;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppFragment extends BaseZcListFragment<RecommendAppPresenter, RecommendAppAdapter> implements
        RecommendAppContract.RecommendAppView {
    public static RecommendAppFragment newInstance() {
        RecommendAppFragment fragment = new RecommendAppFragment();
        // An empty Bundle, so getArguments() is never null for this instance.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_app;
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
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

    @Override
    public void initAdapter() {
        mAdapter = new RecommendAppAdapter(getActivity());
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the bean at the tapped position. An empty link leaves the tap without effect;
            // otherwise the app's title becomes the web page title.
            RecommendAppBean bean = mAdapter.getItem(position);
            if (!TextUtils.isEmpty(bean.getLink())) {
                SimpleWebActivity.start(getActivity(), bean.getTitle(), bean.getLink());
            }
        });
    }

    @Override
    public void initTitleBar() {
        mTitleBar.setTitle(false, "应用");
    }

    @Override
    public void showData(List list, boolean noMore) {
        // Null is treated as an empty list, which leads to the empty state below.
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
            // Resets a no-more-data flag left by earlier loads, so loading can continue.
            mRefreshLayout.setNoMoreData(false);
        }
        //分类布局显示
        if (mAdapter.getCount() == 0) {
            // Decided from the adapter's count after the refresh, not from the incoming list.
            mStatusLayout.showEmpty();
        } else {
            mStatusLayout.showContent();
        }
    }

    @Override
    public void appendData(List list, boolean noMore) {

    }
}
