/*
 * Binds BasePresenter to WelcomeContract as the guide screen's presenter and adds no behaviour of
 * its own.
 */
package com.ixnoro.browser.ui.splash.presenter;

import com.ccclubs.lib.base.BasePresenter;
import com.ixnoro.browser.ui.splash.contract.WelcomeContract;

public class WelcomePresenter extends BasePresenter<WelcomeContract> {
}
