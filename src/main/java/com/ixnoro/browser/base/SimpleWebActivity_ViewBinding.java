/*
 * Binds SimpleWebActivity's three package-visible view fields. The constructor finds each required
 * view in source by id and type and assigns it to the target; with Butter Knife's required lookup,
 * a missing view stops binding with an error that names the field. unbind nulls the fields and
 * then the target, so views are not reached after unbinding.
 */
package com.ixnoro.browser.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccclubs.lib.widget.WebView4Scroll;
import com.ixnoro.browser.R;

import ezy.ui.layout.LoadingLayout;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SimpleWebActivity_ViewBinding<T extends SimpleWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SimpleWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView4Scroll.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_webview, "field 'mProgressbar'", ProgressBar.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mProgressbar = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
