/*
 * Shows live listings as one flat list in which section headers and entries are both
 * LivesDetailBean items. An item with a non-empty day is a header (view type 0, day text only);
 * any other item is an entry (type 1, with time, name and status). getItemViewType picks the type,
 * and createSmartViewHolder inflates the matching layout and holder class. bindDetail then chooses
 * which fields to fill by that holder class. For example, items [day "Mon", entry, entry, day
 * "Tue", entry] get types 0, 1, 1, 0, 1.
 */
package com.ixnoro.browser.ui.lives.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ccclubs.lib.base.list.adapter.BaseRecyclerAdapter;
import com.ccclubs.lib.base.list.adapter.SmartViewHolder;
import com.ixnoro.browser.R;
import com.ixnoro.browser.bean.LivesBean;

public class LivesAdapter extends BaseRecyclerAdapter {
    public LivesAdapter(Context context) {
        // Rows created through onCreateViewHolder use the per-type layouts chosen in
        // createSmartViewHolder.
        super(context, R.layout.item_placeholder);
    }

    @Override
    protected void bindItem(SmartViewHolder holder, Object bean, int position) {
        // Every item must be a LivesDetailBean; any other type fails here with a
        // ClassCastException.
        bindDetail(holder, (LivesBean.LivesDetailBean) bean, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSmartViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (!TextUtils.isEmpty(((LivesBean.LivesDetailBean) getItem(position)).getDay())) {
            //标题
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching the values 0 and 1 returned by getItemViewType.
        return 2;
    }

    @NonNull
    @Override
    public SmartViewHolder createSmartViewHolder(ViewGroup group, int viewType) {
        SmartViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_lives_head, group, false);
            holder = new TitleViewHolder(view, getOnItemClickListener());
        } else if (viewType == 1) {
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_lives, group, false);
            holder = new ContentViewHolder(view, getOnItemClickListener());
        } else {
            // getItemViewType produces only 0 and 1, so any other value means the two methods are
            // out of step.
            throw new IllegalArgumentException("The type is illegal, please check!");
        }
        return holder;
    }

    protected void bindDetail(SmartViewHolder holder, LivesBean.LivesDetailBean bean, int position) {
        // The holder class, fixed by the view type when the holder was created, decides which
        // fields are filled.
        if (holder instanceof TitleViewHolder) {
            holder.setText(R.id.tv_day, bean.getDay());
        } else {
            holder.setText(R.id.tv_time, bean.getTime());
            holder.setText(R.id.tv_name, bean.getName());
            holder.setText(R.id.tv_status, bean.getStatus());
        }
    }

    /**
     * Carries no code of its own; its class marks header rows for bindDetail.
     */
    public static class TitleViewHolder extends SmartViewHolder {

        public TitleViewHolder(View view, AdapterView.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }

    }

    /**
     * Marks entry rows; any holder that is not a TitleViewHolder is bound as an entry.
     */
    public static class ContentViewHolder extends SmartViewHolder {

        public ContentViewHolder(View view, AdapterView.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }

    }
}
