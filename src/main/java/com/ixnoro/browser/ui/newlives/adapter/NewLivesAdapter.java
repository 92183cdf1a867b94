/*
 * Renders live entries as rows and groups them under day headers for the sticky-header decoration.
 * Each row shows league and time, the name, and a status coloured by its text. The header id comes
 * from the entry's day string, so adjacent entries with equal day text share one header. That
 * header is bound from the day of the position the decoration asks for.
 */
package com.ixnoro.browser.ui.newlives.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoro.browser.R;
import com.ixnoro.browser.bean.LivesBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class NewLivesAdapter extends LivesDataAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lives, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentViewHolder contentHolder = (ContentViewHolder)holder;
        LivesBean.LivesDetailBean bean = getItem(position);
        // If league or time is null, string concatenation prints the word null in the row.
        contentHolder.tvTime.setText( bean.getLeague() + " " + bean.getTime());
        contentHolder.tvName.setText(bean.getName());
        // Only a status equal to the fixed in-progress text turns red (#ff5656). Any other status,
        // including null, is grey, since TextUtils.equals returns false when only one side is
        // null.
        if(TextUtils.equals("直播中",bean.getStatus())){
            contentHolder.tvStatus.setTextColor(Color.parseColor("#ff5656"));
        }else{
            contentHolder.tvStatus.setTextColor(Color.parseColor("#afafaf"));
        }
        contentHolder.tvStatus.setText(bean.getStatus());
    }

    @Override
    public long getHeaderId(int position) {
        return getDayId(position);
    }

    // 同一天的条目共用一个吸顶头部
    private long getDayId(int position){
        // For example, two adjacent items whose getDay() both return the same text yield the same
        // id and sit under one header.
        return getItem(position).getDay().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lives_head, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is an item position. The header shows that item's day, which matches every
        // item grouped under this header id.
        TitleViewHolder titleHolder = (TitleViewHolder)holder;
        LivesBean.LivesDetailBean bean = getItem(position);
        titleHolder.tvDay.setText(bean.getDay());
    }

    /**
     * Holds the three text views of one row, looked up once when the row view is inflated and
     * reused on every bind.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvName;
        public TextView tvStatus;

        public ContentViewHolder(View itemView) {
            super(itemView);

            tvTime     = itemView.findViewById(R.id.tv_time);
            tvName     = itemView.findViewById(R.id.tv_name);
            tvStatus   = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Holds the single day label of a header view.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDay;

        public TitleViewHolder(View itemView) {
            super(itemView);

            tvDay = itemView.findViewById(R.id.tv_day);
        }
    }
}
