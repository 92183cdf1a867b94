/*
 * Carries the getShare action's parameters for the share dialog and reports success from the link
 * alone. JsProtocal parses the protocol string during construction, and the getters then hand
 * title, content, link and appid to the share path.
 */
package com.ixnoro.browser.webjs.bean;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Handles "getShare". The field names must match the protocol keys, because JsProtocal fills them
 * by reflection; they have no initialisers, which would overwrite the parsed values.
 */
public class GetShareJsBean extends JsProtocal {

    //分享标题
    private String title;
    //分享内容
    private String content;
    //分享链接
    private String link;
    //微信appid
    private String appid;

    /**
     * Passing its own class tells JsProtocal which declared fields to fill, so the parsed values
     * are already in place once the constructor returns.
     */
    public GetShareJsBean(String jsProtocal) {
        super(jsProtocal, GetShareJsBean.class);
    }

    @Override
    public boolean executeDo(Activity activity) {
        // The share dialog was already shown through CallUtil.share; it succeeds only with a link.
        return !TextUtils.isEmpty(link);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getAppid() {
        return appid;
    }
}
