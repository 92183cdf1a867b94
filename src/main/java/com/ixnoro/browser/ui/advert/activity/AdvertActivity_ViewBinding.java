/*
 * Connects AdvertActivity's four view fields to views found in a given root, and routes taps on
 * the action button and close icon to its onClick through ButterKnife's debouncing listener. The
 * constructor does all the binding and unbind undoes it. unbind may run only once for each binding
 * object.
 */
package com.ixnoro.browser.ui.advert.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoro.browser.R;

public class AdvertActivity_ViewBinding<T extends AdvertActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so that unbind can remove the click listener later.
     */
    private View btnOperatorView;
    private View closeView;

    @UiThread
    public AdvertActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the view is missing or has another type, naming the
        // quoted field in the message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
                TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field " +
                "'mTvContent'", TextView.class);
        // The button is both a field and a click source, so it is looked up once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.btn_operator, "field 'mBtnOperator' and " +
                "method 'onClick'");
        target.mBtnOperator = Utils.castView(view, R.id.btn_operator, "field 'mBtnOperator'",
                Button.class);
        btnOperatorView = view;
        // ButterKnife's debouncing listener drops further taps that arrive before the first one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
        target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
        closeView = view;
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
        // A second unbind throws here because target was set to null by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mBtnOperator = null;
        target.mClose = null;

        // Removing the listeners stops the views from holding on to the activity through the
        // anonymous classes.
        btnOperatorView.setOnClickListener(null);
        btnOperatorView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
