/*
 * Holds the view handed in through attachView; mView stays null until that call, so presenter code
 * must run after it.
 */
package com.ccclubs.lib.base;

/**
 * Presenter base: the base activities and fragments create it from their generic type, and the view hands itself in
 * through attachView.
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }
}
