/*
 * Binds MainActivity's pager and tab bar fields to views found under a root view, and clears them
 * again. The constructor looks up each view by id and type and fails if either is missing. unbind
 * nulls both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.ixnoro.browser.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccclubs.lib.widget.CustomViewPager;
import com.ixnoro.browser.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'mCustomViewPager'", CustomViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCustomViewPager = null;
        target.mTabLayout = null;

        this.target = null;
    }
}
