/*
 * WebView that enables the surrounding pull-to-refresh only at the top of the page, so pulling
 * down lower on the page scrolls it instead of refreshing.
 */
package com.ccclubs.lib.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView inside a SwipeRefreshLayout: pull to refresh is enabled only while the page is at its top.
 */
public class WebView4Scroll extends WebView {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public WebView4Scroll(Context context) {
        super(context);
    }

    public WebView4Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        this.mSwipeRefreshLayout = layout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a layout this acts as a plain WebView; the layout keeps its previous enabled
        // state until the first scroll.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(getScrollY() == 0);
        }
    }
}
