/*
 * Starts SimpleWebActivity for the parsed url and title, and returns false without starting
 * anything when url is empty.
 */
package com.ixnoro.browser.webjs.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.ixnoro.browser.base.SimpleWebActivity;

/**
 * Handles "openWeb": opens url in a new web page titled title. Fields are filled by reflection.
 */
public class OpenWebJsBean extends JsProtocal {

    //网页地址
    private String url;
    //网页标题
    private String title;

    public OpenWebJsBean(String jsProtocal) {
        super(jsProtocal, OpenWebJsBean.class);
    }

    @Override
    public boolean executeDo(Activity activity) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // title stays null when the protocol omits it. JsBridgeTest checks that it arrives as the
        // title extra.
        SimpleWebActivity.start(activity, title, url);
        return true;
    }
}
