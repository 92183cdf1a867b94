/*
 * Row holder that wires a row click to the adapter's item click listener and offers typed view
 * lookups by id.
 */
package com.ccclubs.lib.base.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Row holder: looks views up by id and reports a click on the row to the item click listener.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(View itemView, final AdapterView.OnItemClickListener onItemClickListener) {
        super(itemView);
        if (onItemClickListener != null) {
            itemView.setOnClickListener(v -> {
                // The position is read at click time, so a moved row reports where it is now;
                // NO_POSITION, from a row being removed, is dropped, and null stands in for the
                // AdapterView.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(null, v, position, getItemId());
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public SmartViewHolder setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }
}
