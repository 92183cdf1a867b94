package com.ixnoro.browser.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ccclubs.lib.base.list.adapter.BaseRecyclerAdapter;
import com.ccclubs.lib.base.list.adapter.SmartViewHolder;
import com.ixnoro.browser.R;
import com.ixnoro.browser.bean.RecommendAppBean;

/**
 *  首页推荐App
 */
public class RecommendAppAdapter extends BaseRecyclerAdapter<RecommendAppBean> {

    public RecommendAppAdapter(Context context) {
        super(context, R.layout.item_recommend_app);
    }

    /**
     * Binds the title, subtitle and icon of one recommended app row.
     */
    @Override
    protected void bindItem(SmartViewHolder holder, RecommendAppBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());

        holder.setText(R.id.tv_content, item.getSubtitle());
        ImageView ivIcon = holder.findView(R.id.iv_icon);

        // The icon loads only when a URL is present. The default image shows while loading and if
        // the load fails. With no URL a pending load is cleared and the default image shows.
        if (!TextUtils.isEmpty(item.getIcon())) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.image_default).error(R.drawable.image_default);
            Glide.with(context).load(item.getIcon()).apply(options).into(ivIcon);
        } else {
            Glide.with(context).clear(ivIcon);
            ivIcon.setImageResource(R.drawable.image_default);
        }

    }
}
