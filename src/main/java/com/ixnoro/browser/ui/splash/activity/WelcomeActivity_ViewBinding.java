/*
 * Binds the ViewPager, start button and indicator onto WelcomeActivity and sends button taps to
 * its onClick through a ButterKnife debouncing listener. The button view is also kept here so that
 * unbind can detach its listener before the target's fields and the reference to the target are
 * cleared. Calling unbind a second time throws.
 */
package com.ixnoro.browser.ui.splash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoro.browser.R;
import com.viewpagerindicator.CirclePageIndicator;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    private View welcomeButtonView;

    @UiThread
    public WelcomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        // The button is both a field and a click target, so it is fetched untyped, cast for the
        // field and stored in welcomeButtonView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_welcome, "field 'mBtnWelcome' and method 'onClick'");
        target.mBtnWelcome = Utils.castView(view, R.id.btn_welcome, "field 'mBtnWelcome'", Button.class);
        welcomeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The indicator is bound as a field only and has no click handler.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A null target here means unbind already ran, and the call fails with
        // IllegalStateException.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mViewpager = null;
        target.mBtnWelcome = null;
        target.mIndicator = null;

        // Removing the listener drops the anonymous instance that captured target, so the button
        // no longer keeps the activity reachable.
        welcomeButtonView.setOnClickListener(null);
        welcomeButtonView = null;

        this.target = null;
    }
}
