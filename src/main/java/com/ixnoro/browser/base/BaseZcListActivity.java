/*
 * Base list screen on top of BaseZcActivity. Its initView hook runs the subclass's initTitle and
 * initAdapter, attaches adapter to the layout's recyclerview, then asks the presenter for page 1.
 * showData and showError are the callbacks a list presenter reports back through.
 */
package com.ixnoro.browser.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ccclubs.lib.base.list.adapter.BaseRecyclerAdapter;
import com.ixnoro.browser.R;

import java.util.List;

/**
 * Base list screen: runs initTitle and initAdapter, shows the adapter in the layout's list and loads the first page.
 */
public abstract class BaseZcListActivity<P extends BaseListPresenter, A extends BaseRecyclerAdapter>
        extends BaseZcActivity<P> {

    /**
     * One request of 100 rows; no refresh or load-more path is wired here.
     */
    private static final int PAGE_SIZE = 100;

    protected A adapter;

    public void initTitle() {
    }

    public void initAdapter() {
    }

    @Override
    public void initView() {
        initTitle();
        initAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter.loadData(1, PAGE_SIZE);
    }

    @SuppressWarnings("unchecked")
    public void showData(List list) {
        adapter.refresh(list);
    }

    public void showError(String message) {
        showToast(message);
    }
}
