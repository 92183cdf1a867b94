/*
 * Footer for the refresh layout: a centred grey label whose wording switches with setNoMoreData.
 */
package com.ccclubs.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Load-more footer of the list layouts: says that more is loading, or that there is no more.
 */
public class LoadMoreFooter extends SimpleComponent implements RefreshFooter {

    private final TextView textView;

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#757575"));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The unqualified LayoutParams and addRule resolve through SimpleComponent's
        // RelativeLayout parentage, which centres the label.
        params.addRule(CENTER_IN_PARENT);
        addView(textView, params);
        // Starts with the loading text, so the footer is never blank.
        setNoMoreData(false);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        textView.setText(noMoreData ? "没有更多了" : "正在加载更多…");
        // Returning true tells the layout that the footer shows the no-more state itself.
        return true;
    }
}
