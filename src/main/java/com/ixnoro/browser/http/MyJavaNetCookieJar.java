/*
 * An OkHttp cookie jar that keeps cookies in memory per host, persists them as strings in shared
 * preferences and also pushes four named cookies into the WebView cookie store. saveFromResponse
 * merges new cookies over the existing ones by name, both in the cache and in the stored set.
 * loadForRequest serves the cached list for a host, or rebuilds it by parsing every stored string
 * against the request URL. Both methods are synchronized on the jar, and saveFromResponse calls
 * loadForRequest while already holding that lock, which Java monitors permit.
 */
package com.ixnoro.browser.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixnoro.browser.app.App;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class MyJavaNetCookieJar implements CookieJar {
    /**
     * Keyed by host alone, so one list serves every path and port of that host.
     */
    private final HashMap<String, List<Cookie>> mCookieCache = new HashMap<String, List<Cookie>>();
    @Override
    public synchronized void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        String urlKey = url.host();
        // A new cookie replaces the one of the same name; the others are kept, in memory and in sp.
        List<Cookie> savedCookies = new ArrayList<>(cookies);
        // For example, if a=1 and b=2 are cached and the response sets b=3, the saved list becomes
        // b=3 followed by a=1.
        for (Cookie cookie : loadForRequest(url)) {
            if (!hasName(cookies, cookie.name())) savedCookies.add(cookie);
        }
        mCookieCache.put(urlKey, savedCookies);
        // 将cookies 缓存到sp中
        Set<String> cookiesListData = new HashSet<>();
        for (String cookieData : AdvertSharedPref.getCookies()) {
            // A stored string's name is the text before its first '='. Stored entries whose name
            // appears in this response are dropped, so the new string replaces them.
            if (!hasName(cookies, cookieData.substring(0, cookieData.indexOf('=')))) cookiesListData.add(cookieData);
        }
        for (Cookie cookie : cookies) {
            cookiesListData.add(cookie.toString());
            // 为了webview设置cookie
            if (TextUtils.equals(cookie.name(), "clientType") || TextUtils.equals(cookie.name(), "appVersion") || TextUtils.equals(cookie.name(), "deviceId") || TextUtils.equals(cookie.name(), "mobilePhone")) {
                addDataToCookie(url.toString(), cookie.name(), cookie.value());
            }
        }
        AdvertSharedPref.saveCookies(cookiesListData);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        String urlKey = url.host();
        List<Cookie> cookies = mCookieCache.get(urlKey);
        // An empty cached list is treated as a miss, so a host with no cookies is read from
        // preferences again on every request.
        if (cookies != null && !cookies.isEmpty()) return cookies;
        cookies = new ArrayList<>();
        // 从sp中读取
        for (String cookieData : AdvertSharedPref.getCookies()) {
            // Stored strings are parsed against the requesting URL, so every stored cookie is
            // offered to any key loaded this way, except one whose domain does not match it.
            Cookie cookie = Cookie.parse(url, cookieData);
            if (cookie != null) cookies.add(cookie);
        }
        mCookieCache.put(urlKey, cookies);
        return cookies;
    }

    private static boolean hasName(List<Cookie> cookies, String name) {
        for (Cookie cookie : cookies) {
            if (TextUtils.equals(cookie.name(), name)) return true;
        }
        return false;
    }

    private static void addDataToCookie(String url, String cookieName, String cookieStr) {
        CookieSyncManager.createInstance(App.getContext());        //实例化CookieSyncManager
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookieName + "=" + cookieStr);
        CookieSyncManager.getInstance().sync();

        Log.i("app cookie read = ", String.valueOf(cookieManager.getCookie(url)));
    }

}
