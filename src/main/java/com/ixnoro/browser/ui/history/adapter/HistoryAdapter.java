/*
 * Binds each history entry to an item_history_list row and shows only its title. HistoryActivity
 * reads the link from the same entry when the row is tapped.
 */
package com.ixnoro.browser.ui.history.adapter;

import android.content.Context;

import com.ccclubs.lib.base.list.adapter.BaseRecyclerAdapter;
import com.ccclubs.lib.base.list.adapter.SmartViewHolder;
import com.ixnoro.browser.R;
import com.ixnoro.browser.bean.HistoryBean;

public class HistoryAdapter extends BaseRecyclerAdapter<HistoryBean> {
    public HistoryAdapter(Context context) {
        super(context, R.layout.item_history_list);
    }

    @Override
    protected void bindItem(SmartViewHolder holder, HistoryBean historyBean, int position) {
        holder.setText(R.id.tv_title,historyBean.getTitle());

    }



}
