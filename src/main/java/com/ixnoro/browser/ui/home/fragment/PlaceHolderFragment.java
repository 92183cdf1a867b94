/*
 * A fragment that only shows a fixed layout, with no presenter and no views of its own to set up.
 */
package com.ixnoro.browser.ui.home.fragment;

import com.ixnoro.browser.R;
import com.ixnoro.browser.base.BaseZcFragment;

/**
 * 占位fragment
 */

public class PlaceHolderFragment extends BaseZcFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_placeholder;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }
}
