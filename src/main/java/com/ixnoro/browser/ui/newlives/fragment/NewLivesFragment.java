/*
 * Shows a refreshable list of live entries with sticky day headers, and opens an entry's link when
 * it is tapped. initViews wires up the adapter, the header decoration, the touch listener and
 * pull-to-refresh, then starts a refresh. Each refresh resets mPage and asks the presenter for
 * data, which answers through showLives or onLoadFailed. Results replace the whole list. The
 * loading layout then switches between its content, empty and error views by the item count.
 */
package com.ixnoro.browser.ui.newlives.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.ccclubs.lib.base.ErrorHandler;
import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.base.BaseZcFragment;
import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.bean.LivesBean;
import com.ixnoro.browser.ui.newlives.adapter.NewLivesAdapter;
import com.ixnoro.browser.ui.newlives.adapter.RecyclerItemClickListener;
import com.ixnoro.browser.ui.newlives.contract.NewLivesContract;
import com.ixnoro.browser.ui.newlives.presenter.NewLivesPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class NewLivesFragment extends BaseZcFragment<NewLivesPresenter> implements NewLivesContract.NewLivesView {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView       mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout      mLoadingLayout;
    private NewLivesAdapter mAdapter;
    private int mPageSize = 20;
    /**
     * Page index, set back to 0 on every pull-to-refresh.
     */
    private int mPage;

    public static NewLivesFragment newInstance() {
        NewLivesFragment fragment = new NewLivesFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view so that its results come back through showLives,
        // onLoadFailed and onErrorCode.
        mPresenter.attachView(this);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(false,"直播");
        initViews();
    }

    @Override
    public void showLoading(String message) {
        App.showLoadingDialog(getActivity(),message);
    }

    @Override
    public void hideLoading() {
        App.dismissLoadingDialog();
    }

    @Override
    public void showError(String message, String detail) {
        showToast(message);
    }

    public void initViews(){

        mAdapter = new NewLivesAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // The decoration reads header ids and header views from the adapter, and it caches the
        // headers it builds.
        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        //数据变化时重新计算吸顶头部
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // clear and addAll both call notifyDataSetChanged, which reaches this onChanged.
                // This drops the cached headers before the next layout.
                headersDecoration.invalidateHeaders();
            }
        });
        mRecyclerView.addItemDecoration(headersDecoration);
        // The reported position is an adapter position and goes straight to onItemClick.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.getActivity(),(view, position) -> {onItemClick(position);}));

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            if(mPresenter != null){
                mPresenter.getLives();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });

        // autoRefresh fires the refresh listener set above, so the first load takes the same path
        // as a manual pull.
        mRefreshLayout.autoRefresh();
        mLoadingLayout.showLoading();
    }

    private void onItemClick(int position){
        LivesBean.LivesDetailBean bean = mAdapter.getItem(position);
        // Entries without a link do nothing when tapped.
        if(!TextUtils.isEmpty(bean.getLink())){
            SimpleWebActivity.start(this.getActivity(),bean.getName(),bean.getLink());
        }
    }

    @Override
    public void showLives(List list, boolean hasMore) {
        // A null result is treated as an empty list, so the screen ends in the empty state instead
        // of failing in addAll.
        if(null == list){
            list = new ArrayList();
        }
        // Clearing before adding makes every response replace the list rather than append to it.
        mAdapter.clear();
        mAdapter.addAll(list);
        mRefreshLayout.finishRefresh();
        if(hasMore){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            mRefreshLayout.setNoMoreData(false);
        }
        if(mAdapter.getItemCount() == 0){
            //没有数据
            mLoadingLayout.showEmpty();
        }else{
            //展示主界面数据
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onLoadFailed() {
        // Both refresh and load-more are ended as failed, so no spinner is left running.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        // With nothing on screen, the error view is shown and tapping its image starts a new
        // refresh. With data already shown, only a toast appears and the old list stays.
        if(mAdapter.getItemCount() == 0){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            mLoadingLayout.showError();
            mLoadingLayout.findViewById(R.id.error_image).setOnClickListener(view -> {
                        mRefreshLayout.autoRefresh();
            });
        }else{
            showToast(R.string.network_error);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_lives;
    }

    @Override
    public void onErrorCode(int code, String message) {
        // Error codes go to the shared handler, with this fragment as the context.
        ErrorHandler.handle(this, code, message);
    }
}
