/*
 * Fragment base that inflates the subclass layout without attaching it to the container, binds the
 * annotated views to that inflated root, and hands the root to onViewInflated. It drops the
 * binding again when the view is destroyed.
 */
package com.ccclubs.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds the ButterKnife views and then runs onViewInflated.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract void onViewInflated(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        onViewInflated(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder is null if onCreateView never set it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
