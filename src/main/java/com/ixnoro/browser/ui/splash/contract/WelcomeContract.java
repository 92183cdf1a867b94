/*
 * Serves directly as WelcomePresenter's view type and holds only the shared message and cache
 * callbacks.
 */
package com.ixnoro.browser.ui.splash.contract;

/**
 * 引导页
 */
public interface WelcomeContract {

    void showErrorMessage(int code, String message);

    void showToast(String message);

    void clearCache();

    void showTip(String title, String message);
}
