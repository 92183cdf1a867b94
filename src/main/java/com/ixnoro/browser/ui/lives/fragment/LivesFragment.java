/*
 * Shows the live schedule from a presenter through LivesAdapter, with header and entry rows in one
 * list. showData replaces the list and chooses the empty or content state. Tapping a row opens its
 * link in a web page titled with the row's name. The title bar, refresh layout and status layout
 * come from the base class.
 */
package com.ixnoro.browser.ui.lives.fragment;

import android.text.TextUtils;

import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.base.BaseZcListFragment;
import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.bean.LivesBean;
import com.ixnoro.browser.ui.lives.contract.LivesContract;
import com.ixnoro.browser.ui.lives.adapter.LivesAdapter;
import com.ixnoro.browser.ui.lives.presenter.LivesPresenter;

import java.util.ArrayList;
import java.util.List;

public class LivesFragment extends BaseZcListFragment<LivesPresenter, LivesAdapter> implements
        LivesContract.LivesView {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_lives;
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
        mAdapter = new LivesAdapter(getActivity());
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // Header rows are LivesDetailBean too, so the cast holds for them. Any row, header or
            // entry, opens a page only when its link is non-empty.
            LivesBean.LivesDetailBean livesDetailBean = (LivesBean.LivesDetailBean) mAdapter.getItem(position);
            if (!TextUtils.isEmpty(livesDetailBean.getLink())) {
                SimpleWebActivity.start(getActivity(), livesDetailBean.getName(), livesDetailBean.getLink());
            }
        });
    }

    @Override
    public void initTitleBar() {
        mTitleBar.setTitle(false, "直播");
    }

    @Override
    public void showData(List list, boolean noMore) {
        // Null counts as an empty list and ends in the empty state.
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
            // Clears a no-more-data flag left from earlier loads.
            mRefreshLayout.setNoMoreData(false);
        }
        //分类布局显示
        if (mAdapter.getCount() == 0) {
            // Based on the adapter count after the refresh, so a list holding only headers still
            // counts as content.
            mStatusLayout.showEmpty();
        } else {
            mStatusLayout.showContent();
        }
    }

    @Override
    public void appendData(List list, boolean noMore) {

    }
}
