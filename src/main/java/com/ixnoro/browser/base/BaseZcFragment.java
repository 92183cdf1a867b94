/*
 * Base fragment that, once its view is inflated, looks up the title bar, builds the presenter and
 * then calls the two hooks subclasses override. initPresenter runs before initView, so initView
 * can use both mPresenter and mTitleBar.
 */
package com.ixnoro.browser.base;

import android.view.View;

import com.ccclubs.lib.base.BaseFragment;
import com.ccclubs.lib.base.BasePresenter;
import com.ccclubs.lib.widget.TitleBar;
import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;

/**
 * Base page: creates the presenter from the generic type, finds the title bar and runs initPresenter, then initView.
 */
public abstract class BaseZcFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;
    protected TitleBar mTitleBar;

    public void initPresenter() {
    }

    public void initView() {
    }

    @Override
    protected void onViewInflated(View view) {
        // Null when the layout has no view with the title_bar id.
        mTitleBar = view.findViewById(R.id.title_bar);
        mPresenter = BaseZcActivity.createPresenter(getClass());
        initPresenter();
        initView();
    }

    public void showToast(String message) {
        App.showToast(getActivity(), message);
    }

    public void showToast(int stringRes) {
        showToast(getString(stringRes));
    }
}
