/*
 * RecyclerView adapter that keeps its own item list, inflates one row layout into SmartViewHolder
 * rows and leaves filling a row to bindItem. refresh replaces the list and loadMore appends to it;
 * each redraws the whole list. The click listener is read when a holder is created, so set it
 * before rows are built.
 */
package com.ccclubs.lib.base.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one item layout; subclasses with several row types override createSmartViewHolder.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    private final int layoutRes;
    /**
     * Items are copied in by refresh and loadMore, so later changes to the caller's list are not
     * seen here.
     */
    private final List<T> list = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @NonNull
    public SmartViewHolder createSmartViewHolder(ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false),
                onItemClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSmartViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSmartViewHolder, the only holder source, returns
        // SmartViewHolder.
        bindItem((SmartViewHolder) holder, getItem(position), position);
    }

    protected void bindItem(SmartViewHolder holder, T model, int position) {
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * The old items are cleared before addAll, so a null list throws only after the adapter is
     * already empty.
     */
    public void refresh(List<T> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void loadMore(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
