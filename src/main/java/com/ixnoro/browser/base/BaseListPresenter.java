/*
 * Adds the page loader that list screens call, with a page number and a page size on each request.
 */
package com.ixnoro.browser.base;

import com.ccclubs.lib.base.BasePresenter;

/**
 * Presenter of a list screen: the list bases load pages through it.
 */
public abstract class BaseListPresenter<V> extends BasePresenter<V> {

    public abstract void loadData(int page, int pageSize);
}
