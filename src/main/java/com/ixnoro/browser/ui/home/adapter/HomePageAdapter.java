/*
 * Feeds the home page's mixed list: a search row, app shortcuts, live match rows and news rows,
 * each chosen by the class of the item at that position. getItemViewType maps the item class to a
 * type number, and createSmartViewHolder inflates the matching layout into a marker holder
 * subclass. bindItem then fills the views by checking which holder it got. In a grid, shortcuts
 * take 1 span and every other row takes 5 spans, so a five-span grid shows five shortcuts to a
 * row.
 */
package com.ixnoro.browser.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ccclubs.lib.base.list.adapter.BaseRecyclerAdapter;
import com.ccclubs.lib.base.list.adapter.SmartViewHolder;
import com.ixnoro.browser.R;
import com.ixnoro.browser.bean.HomeNewsBean;
import com.ixnoro.browser.bean.HomePageBean;
import com.ixnoro.browser.bean.SearchBean;

/**
 * Raw base type because one list holds items of several unrelated classes.
 */
public class HomePageAdapter extends BaseRecyclerAdapter {



    public HomePageAdapter(Context context) {
        // The layout given to the base is not used for rows, because onCreateViewHolder below
        // builds each row from its own layout.
        super(context, R.layout.item_placeholder);
    }


    @Override
    public int getItemViewType(int position) {
        // The item class alone decides the row kind; the position only locates the item.
        Object item = getItem(position);

        if (item instanceof SearchBean) {
            return 0;
        } else if (item instanceof HomePageBean.WitappBean) {
            return 1;
        } else if (item instanceof HomePageBean.LiveBean) {
            return 2;
        } else if (item instanceof HomeNewsBean) {
            return 3;
        }

        // Any other class falls back to type 3, the news layout.
        return 3;
    }

    @Override
    public int getViewTypeCount() {
        // Four kinds, numbered 0 to 3, matching the branches in createSmartViewHolder and the span
        // lookup.
        return 4;
    }

    @Override
    @NonNull
    public SmartViewHolder createSmartViewHolder(ViewGroup parent, int viewType) {
        /** 创建 ViewHolder*/
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_search, parent, false);
            // Each holder gets the adapter's item click listener, so every row kind reports taps
            // the same way.
            return new SearchViewHolder(view, getOnItemClickListener());
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_witapp, parent, false);
            return new WitappViewHolder(view, getOnItemClickListener());
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_lives, parent, false);
            return new LivesViewHolder(view, getOnItemClickListener());
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_news, parent, false);
            return new NewsViewHolder(view, getOnItemClickListener());
        } else {
            // Only reached for numbers outside 0 to 3, which getItemViewType never returns.
            throw new IllegalArgumentException("The type is illegal, please check!");
        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sends the framework's creation call to the type switch above, so every view type gets
        // its own layout.
        return createSmartViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(SmartViewHolder holder, Object model, int position) {
        // The search row has fixed content, so nothing is bound to it.
        if (holder instanceof SearchViewHolder) {


        } else if (holder instanceof WitappViewHolder) {

            // The holder class follows the view type, and the view type follows the item class, so
            // this cast matches the item.
            HomePageBean.WitappBean item = (HomePageBean.WitappBean) model;

            holder.setText(R.id.tv_title, item.getTitle());

            ImageView ivIcon = holder.findView(R.id.iv_icon);

            // With no icon URL a pending load is cleared and the default image shows. Otherwise the
            // default image shows while loading and if the load fails.
            if (!TextUtils.isEmpty(item.getIcon())) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.image_default).error(R.drawable.image_default);
                Glide.with(context).load(item.getIcon()).apply(options).into(ivIcon);
            } else {
                // Clearing cancels a load started while this recycled view showed another item, so
                // an older image cannot land here later.
                Glide.with(context).clear(ivIcon);
                ivIcon.setImageResource(R.drawable.image_default);
            }


        } else if (holder instanceof LivesViewHolder) {

            HomePageBean.LiveBean item = (HomePageBean.LiveBean) model;

            // The match name is shown as the title and the league on its own line.
            holder.setText(R.id.tv_title,item.getMatch());
            holder.setText(R.id.tv_league,item.getLeague());

        } else if (holder instanceof NewsViewHolder) {
            HomeNewsBean item = (HomeNewsBean) model;

            holder.setText(R.id.tv_title, item.getTitle());
            // For example, source "Daily" and addtime "09:30" give "来源：Daily\t09:30", with a tab
            // between the two.
            holder.setText(R.id.tv_source,"来源：" + item.getSource() + "\t" + item.getAddtime());

            ImageView ivIcon = holder.findView(R.id.iv_icon);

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


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is set only for a grid manager; with any other layout manager every row
        // simply takes its own line.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Types 0, 2, 3 and any unknown type take 5 spans; only shortcuts (type 1)
                    // take a single span.
                    switch (getItemViewType(position)) {
                        case 0:
                            return 5;
                        case 1:
                            return 1;
                        case 2:
                            return 5;
                        case 3:
                            return 5;
                        default:
                            return 5;
                    }

                }
            });
        }


    }


    /**
     * The holder subclasses add no fields; they exist so bindItem can tell row kinds apart with
     * instanceof.
     */
    public static class SearchViewHolder extends SmartViewHolder {

        public SearchViewHolder(View itemView,
                                AdapterView.OnItemClickListener mOnItemClickListener) {
            super(itemView, mOnItemClickListener);
        }
    }

    public static class WitappViewHolder extends SmartViewHolder {

        public WitappViewHolder(View itemView,
                                AdapterView.OnItemClickListener mOnItemClickListener) {
            super(itemView, mOnItemClickListener);
        }
    }

    public static class LivesViewHolder extends SmartViewHolder {

        public LivesViewHolder(View itemView,
                               AdapterView.OnItemClickListener mOnItemClickListener) {
            super(itemView, mOnItemClickListener);
        }
    }

    public static class NewsViewHolder extends SmartViewHolder {

        public NewsViewHolder(View itemView,
                              AdapterView.OnItemClickListener mOnItemClickListener) {
            super(itemView, mOnItemClickListener);
        }
    }



}
