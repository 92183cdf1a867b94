/*
 * Declares the callbacks a settings screen implements so SettingsPresenter can report errors,
 * toasts, tips and cache clearing.
 */
package com.ixnoro.browser.ui.settings.contract;

/**
 * 设置
 */
public interface SettingsView {

    void showErrorMessage(int code, String message);

    void showToast(String message);

    void clearCache();

    void showTip(String title, String message);
}
