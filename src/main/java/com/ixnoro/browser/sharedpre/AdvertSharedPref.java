/*
 * Groups the app's stored settings behind static calls. Login data and token live in UserPrefs,
 * cookies in CookiePrefs, and the notification switch, first-launch flag, shown notices and search
 * URL in AppPrefs. Callers need no Context or instance, since App.getContext() supplies it.
 */
package com.ixnoro.browser.sharedpre;

import com.ixnoro.browser.app.App;

import java.util.Set;

/**
 * Static access to the app's stores. Each call opens its prefs class anew on App.getContext().
 */
public class AdvertSharedPref {

    /**
     * 清除登录信息
     */
    public static void clearLoginInfo() {
        new UserPrefs(App.getContext()).clear();
    }

    public static void saveCookies(Set<String> cookies) {
        new CookiePrefs(App.getContext()).setCookies(cookies);
    }

    public static Set<String> getCookies() {
        return new CookiePrefs(App.getContext()).getCookies();
    }

    public static String getToken() {
        return new UserPrefs(App.getContext()).getToken();
    }

    /**
     * 公告是否显示过
     */
    public static boolean hasShown(String msgid) {
        return new AppPrefs(App.getContext()).isNoticeShown(msgid);
    }

    /**
     * @param state "1" shown, "0" only recorded
     */
    public static void saveShownState(String msgid, String state) {
        // Keyed by msgid, so each notice keeps its own state.
        new AppPrefs(App.getContext()).setNoticeShown(msgid, state);
    }

    /**
     * 公告只在打开消息通知时显示
     */
    public static boolean canShowAdvert() {
        // Reads the same flag as isNotifyEnabled, so setNotifyEnabled(false) also stops notices.
        return new AppPrefs(App.getContext()).isOpenNotify();
    }

    public static boolean isNotifyEnabled() {
        return new AppPrefs(App.getContext()).isOpenNotify();
    }

    public static void setNotifyEnabled(boolean enabled) {
        new AppPrefs(App.getContext()).setOpenNotify(enabled);
    }

    public static boolean isFirstLaunch() {
        return new AppPrefs(App.getContext()).isFirstIn();
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        new AppPrefs(App.getContext()).setFirstIn(firstLaunch);
    }

    /**
     * 搜索引擎地址, from the home data
     */
    public static String getSearchUrl() {
        return new AppPrefs(App.getContext()).getUrlSearch();
    }

    public static void setSearchUrl(String searchUrl) {
        // HomePagePresenter skips empty URLs, so a blank value from the server leaves the stored
        // one in place.
        new AppPrefs(App.getContext()).setUrlSearch(searchUrl);
    }
}
