/*
 * Holds the application id that the share path sends under.
 */
package com.ixnoro.browser.wxapi;

/**
 * 微信开放平台
 */
public class WXConstants {
    public static final String APP_ID = "YOUR_WX_APP_ID";
}
