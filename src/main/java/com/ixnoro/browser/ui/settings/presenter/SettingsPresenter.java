/*
 * Binds BasePresenter to SettingsView and adds no behaviour of its own.
 */
package com.ixnoro.browser.ui.settings.presenter;

import com.ccclubs.lib.base.BasePresenter;
import com.ixnoro.browser.ui.settings.contract.SettingsView;

public class SettingsPresenter extends BasePresenter<SettingsView> {
}
