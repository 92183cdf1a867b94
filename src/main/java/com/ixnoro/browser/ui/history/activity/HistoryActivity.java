/*
 * Lists browsing history with the shared list-screen base and opens a tapped entry in the in-app
 * web page. The presenter from the base class is attached to this view in initPresenter. It
 * reports back through showToast, dismissLoading and openUrl, and openUrl starts the web page with
 * the given title.
 */
package com.ixnoro.browser.ui.history.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.base.BaseZcListActivity;
import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.bean.HistoryBean;
import com.ixnoro.browser.ui.history.contract.HistoryContract;
import com.ixnoro.browser.ui.history.adapter.HistoryAdapter;
import com.ixnoro.browser.ui.history.presenter.HistoryPresenter;

/**
 * 历史记录
 */
public class HistoryActivity extends BaseZcListActivity<HistoryPresenter,HistoryAdapter>
        implements HistoryContract.HistoryView{

    public static void start(Context context){
        Intent intent = new Intent(context,HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this screen as its view, so its callbacks land in the methods below.
        presenter.attachView(this);
    }

    @Override
    public void initTitle() {
        titleBar.setTitle("历史记录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initAdapter() {
        // Fills the base class's adapter field, which the list base uses for its rows.
        adapter = new HistoryAdapter(this);
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked position is mapped back to the entry in the adapter.
            HistoryBean historyBean = adapter.getItem(position);
            // Entries without a link are ignored, so tapping them does nothing.
            if(!TextUtils.isEmpty(historyBean.getLink())){
             SimpleWebActivity.start(HistoryActivity.this,historyBean.getTitle(),historyBean.getLink());
            }
        });
    }

    @Override
    public void showToast(String msg) {
        // Messages go through the app-wide toast helper with this screen as context.
        App.showToast(this,msg);
    }

    @Override
    public void dismissLoading() {
        App.dismissLoadingDialog();
    }

    @Override
    public void openUrl(String url, String title) {
        SimpleWebActivity.start(this, title, url);
    }
}
