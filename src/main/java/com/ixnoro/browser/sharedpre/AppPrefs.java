/*
 * Keeps app-wide settings in a preference store named "sp_app" through the inherited get/put
 * helpers. It holds a first-launch flag, a notification switch, a search engine address and one
 * notice record. The notice record is a single "id-flag" string. Saving a notice therefore
 * replaces the previous one, and only the last saved id can read as shown.
 */
package com.ixnoro.browser.sharedpre;

import android.content.Context;
import android.text.TextUtils;

import com.ccclubs.lib.prefs.BasePrefs;

public class AppPrefs extends BasePrefs {

    public AppPrefs(Context context) {
        super(context, "sp_app");
    }

    /**
     * 首次启动
     */
    public boolean isFirstIn() {
        // Defaults to true, so a fresh install reads as a first launch until setFirstIn(false) is
        // saved.
        return getBoolean(Key.APP_FIRST_IN, true);
    }

    public void setFirstIn(boolean firstIn) {
        putBoolean(Key.APP_FIRST_IN, firstIn);
    }

    /**
     * 打开消息通知
     */
    public boolean isOpenNotify() {
        // Notifications count as on until the user saves false.
        return getBoolean(Key.APP_OPEN_NOTIFY, true);
    }

    public void setOpenNotify(boolean openNotify) {
        putBoolean(Key.APP_OPEN_NOTIFY, openNotify);
    }

    /**
     * Notice是否打开
     */
    public boolean isNoticeShown(String id) {
        // The value is the "id-flag" string written by setNoticeShown; an empty default means no
        // notice was ever recorded.
        String noticeId = getString(Key.NOTICE_IS_SHOW, "");

        if (TextUtils.isEmpty(noticeId)) {
            return false;
        }

        // Quick rejection when the stored string does not hold the id anywhere.
        if (!noticeId.contains(id)) {
            return false;
        }

        String[] ids = noticeId.split("-");

        // A substring match is not enough: stored "12-1" with id "1" passes contains, but ids[0]
        // is "12", so the result is false.
        if (!TextUtils.equals(ids[0], id)) {
            return false;
        }

        // Any flag other than "0" counts as shown, e.g. stored "12-1" with id "12" gives true.
        return !TextUtils.equals(ids[1], "0");
    }

    /**
     * 是否显示Notice
     */
    public void setNoticeShown(String id, String isShown) {
        // An empty id or flag leaves the stored record as it was.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(isShown)) {
            return;
        }

        putString(Key.NOTICE_IS_SHOW, id + "-" + isShown);
    }


    private interface Key {
        String APP_FIRST_IN = "app_first_in";
        String APP_OPEN_NOTIFY = "open_notify";

        String NOTICE_IS_SHOW = "notice_is_show";

        String URL_SEARCH = "url_search";

    }

    /**
     * 获取搜索的引擎地址
     */
    public String getUrlSearch() {
        // Returns an empty string when no engine address has been saved.
        return getString(Key.URL_SEARCH, "");
    }

    public void setUrlSearch(String urlSearch) {
        putString(Key.URL_SEARCH, urlSearch);
    }
}
