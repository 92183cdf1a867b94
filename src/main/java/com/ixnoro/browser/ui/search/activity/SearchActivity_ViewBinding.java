/*
 * Connects SearchActivity's fields and handlers to its inflated layout, and undoes the connection
 * on unbind. The input gets a text watcher that forwards each change to textInputChanged. The
 * clear icon and the cancel label both route clicks to onClick through debouncing listeners. The
 * flow layout is only looked up. The views and the watcher that received listeners are kept in
 * fields so that unbind detaches exactly what was attached.
 */
package com.ixnoro.browser.ui.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoro.browser.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {

    protected T target;

    /**
     * These references keep the views that received listeners so that unbind can remove the
     * listeners from those same views.
     */
    private View etInputView;
    private TextWatcher textWatcher;
    private View clearView;
    private View cancelView;

    @UiThread
    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id fails here. castView then checks that the view is an EditText before it is
        // assigned.
        view = Utils.findRequiredView(source, R.id.et_input, "field 'mEtInput' and method 'textInputChanged'");
        target.mEtInput = Utils.castView(view, R.id.et_input, "field 'mEtInput'", EditText.class);
        etInputView = view;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the during-change callback is forwarded; the before and after callbacks
                // stay empty. textInputChanged itself reads the field's length rather than s.
                target.textInputChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(textWatcher);
        view = Utils.findRequiredView(source, R.id.iv_input_clear, "field 'mIvInputClear' and method 'onClick'");
        target.mIvInputClear = Utils.castView(view, R.id.iv_input_clear, "field 'mIvInputClear'", ImageView.class);
        clearView = view;
        // The debouncing listener ignores a click that arrives too soon after an earlier one, so a
        // rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The flow layout has no bound handler, so it is only found and cast.
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are set to null first. The listeners are then removed from the views kept above,
        // so the views no longer call into the released activity.
        target.mEtInput = null;
        target.mIvInputClear = null;
        target.mTvCancel = null;
        target.mFlowLayout = null;

        ((TextView) etInputView).removeTextChangedListener(textWatcher);
        textWatcher = null;
        etInputView = null;
        // Both click listeners are removed before the view references are dropped, because each
        // view still holds its listener.
        clearView.setOnClickListener(null);
        clearView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        // Clearing target last is what makes a repeat unbind fail the check above.
        this.target = null;
    }
}
