/*
 * Binds the fragment's three view fields from its inflated layout, and sets them back to null on
 * unbind. Each lookup is required, so a missing id or a view of the wrong type fails in the
 * constructor instead of leaving a null field.
 */
package com.ixnoro.browser.ui.newlives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoro.browser.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class NewLivesFragment_ViewBinding<T extends NewLivesFragment> implements Unbinder {

    protected T target;

    @UiThread
    public NewLivesFragment_ViewBinding(T target, View source) {
        this.target = target;

        // This must run after the layout is inflated, since source is searched for each id.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingLayout = null;

        // Clearing target marks the binding as released, which is what the check above relies on.
        this.target = null;
    }
}
