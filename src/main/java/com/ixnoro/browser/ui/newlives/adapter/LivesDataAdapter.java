/*
 * Holds the live entries behind a RecyclerView and leaves row creation and binding to subclasses.
 * Each change appends to or empties the list and then asks for a full redraw.
 */
package com.ixnoro.browser.ui.newlives.adapter;

import android.support.v7.widget.RecyclerView;

import com.ixnoro.browser.bean.LivesBean;

import java.util.ArrayList;
import java.util.Collection;

public abstract class LivesDataAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<LivesBean.LivesDetailBean> items;

    public LivesDataAdapter() {
        items = new ArrayList<>();
        // Stable ids let RecyclerView match rows across the full redraws that addAll and clear
        // trigger. The ids come from getItemId below.
        setHasStableIds(true);
    }

    public void addAll(Collection<? extends LivesBean.LivesDetailBean> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public LivesBean.LivesDetailBean getItem(int position){
        return items.get(position);
    }

    /**
     * The id is the entry's hashCode, so two entries with the same hashCode get the same id.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
