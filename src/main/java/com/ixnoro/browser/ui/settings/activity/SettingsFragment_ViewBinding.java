/*
 * Connects SettingsFragment's annotated fields and its onClick method to the views in the inflated
 * layout. The constructor looks up each required id in source, casts it to the field type and
 * stores it on the target. For the four clickable ids it installs a ButterKnife
 * DebouncingOnClickListener that forwards to target.onClick. References to those clickable views
 * are kept so that unbind can remove the listeners, then null every field. A second unbind throws.
 */
package com.ixnoro.browser.ui.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixnoro.browser.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
    /**
     * The bound fragment; it is set to null at the end of unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * This field and the three below hold each view that got a listener, because unbind needs them
     * and history_layout has no field on the target.
     */
    private View cleanCacheView;

    private View versionTextView;

    private View versionLayoutView;

    private View historyView;

    @UiThread
    public SettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // These ids are bound only as fields and get no listener, so the typed lookup can cast
        // them in one step.
        target.mSwitchOperator = Utils.findRequiredViewAsType(source, R.id.switch_operator, "field 'mSwitchOperator'", SwitchButton.class);
        target.mSwitchNewOpen = Utils.findRequiredViewAsType(source, R.id.switch_new_open, "field 'mSwitchNewOpen'", SwitchButton.class);
        target.mSwitchDisableAddr = Utils.findRequiredViewAsType(source, R.id.switch_disable_addr, "field 'mSwitchDisableAddr'", SwitchButton.class);
        target.mSwitchNotify = Utils.findRequiredViewAsType(source, R.id.switch_notify, "field 'mSwitchNotify'", SwitchButton.class);
        // Here the same view is both a field and a click target, so it is fetched untyped, kept
        // for the listener, and then cast separately for the field.
        view = Utils.findRequiredView(source, R.id.clean_cache_layout, "field 'mCleanCacheLayout' and method 'onClick'");
        target.mCleanCacheLayout = Utils.castView(view, R.id.clean_cache_layout, "field 'mCleanCacheLayout'", LinearLayout.class);
        cleanCacheView = view;
        // Each anonymous listener captures target, so while it is attached the view keeps the
        // fragment reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onClick'");
        target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        versionTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.version_layout, "field 'mVersionLayout' and method 'onClick'");
        target.mVersionLayout = Utils.castView(view, R.id.version_layout, "field 'mVersionLayout'", LinearLayout.class);
        versionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // history_layout is bound only to the click method, so historyView is the sole reference
        // to it.
        view = Utils.findRequiredView(source, R.id.history_layout, "method 'onClick'");
        historyView = view;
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
        // Unbinding a second time finds a null target and fails with IllegalStateException instead
        // of failing with a NullPointerException further down.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSwitchOperator = null;
        target.mSwitchNewOpen = null;
        target.mSwitchDisableAddr = null;
        target.mSwitchNotify = null;
        target.mCleanCacheLayout = null;
        target.mTvVersion = null;
        target.mVersionLayout = null;

        // Clearing each listener drops the anonymous instances that captured target, so the views
        // no longer hold the fragment after unbind.
        cleanCacheView.setOnClickListener(null);
        cleanCacheView = null;
        versionTextView.setOnClickListener(null);
        versionTextView = null;
        versionLayoutView.setOnClickListener(null);
        versionLayoutView = null;
        historyView.setOnClickListener(null);
        historyView = null;

        // Nulling target last leaves it usable during cleanup and makes any later unbind fail at
        // the check above.
        this.target = null;
    }
}
