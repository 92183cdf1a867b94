/*
 * Binds the splash image, the ad image and the skip text onto SplashActivity, and sends skip taps
 * to its onClick through a ButterKnife debouncing listener. unbind reverses this once and throws
 * on a second call.
 */
package com.ixnoro.browser.ui.splash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoro.browser.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    private View skipView;

    @UiThread
    public SplashActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mSplashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'mSplashImage'", ImageView.class);
        target.mSplashAd = Utils.findRequiredViewAsType(source, R.id.splash_ad, "field 'mSplashAd'", ImageView.class);
        // The skip view is both a field and a click target, so it is fetched untyped, cast for the
        // field and kept in skipView for unbind.
        view = Utils.findRequiredView(source, R.id.splash_skip, "field 'mSplashSkip' and method 'onClick'");
        target.mSplashSkip = Utils.castView(view, R.id.splash_skip, "field 'mSplashSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSplashImage = null;
        target.mSplashAd = null;
        target.mSplashSkip = null;

        // Removing the listener drops the anonymous instance that captured target, so the view no
        // longer holds the activity.
        skipView.setOnClickListener(null);
        skipView = null;

        // A null target makes any further unbind call throw at the check above.
        this.target = null;
    }
}
