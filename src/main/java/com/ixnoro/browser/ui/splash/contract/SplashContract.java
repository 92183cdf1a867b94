/*
 * Groups the splash screen's view callbacks. SplashPresenter.checkLaunch calls exactly one of
 * goToWelcome or playSplashAnimation per call, and the remaining methods report messages and clear
 * the cache.
 */
package com.ixnoro.browser.ui.splash.contract;

/**
 * 启动页
 */
public interface SplashContract {

    interface SplashView {

        void showErrorMessage(int code, String message);

        void showToast(String message);

        void clearCache();

        void showTip(String title, String message);

        /**
         * 首次启动: 引导页
         */
        void goToWelcome();

        /**
         * 启动动画, then MainActivity
         */
        void playSplashAnimation();
    }
}
