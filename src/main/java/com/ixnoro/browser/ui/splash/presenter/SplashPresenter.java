/*
 * Picks the first screen after launch from the stored first-launch flag and hands that choice to
 * the attached view.
 */
package com.ixnoro.browser.ui.splash.presenter;

import com.ccclubs.lib.base.BasePresenter;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.splash.contract.SplashContract;

public class SplashPresenter extends BasePresenter<SplashContract.SplashView> {

    /**
     * 首次启动进入引导页, 否则播放启动动画
     */
    public void checkLaunch() {
        // The flag is read again on every call, and LaunchTest shows that once
        // setFirstLaunch(false) has run, the animation path is taken instead.
        if (AdvertSharedPref.isFirstLaunch()) {
            mView.goToWelcome();
        } else {
            mView.playSplashAnimation();
        }
    }
}
