/*
 * Holds the user's token in a store named "sp_user". getToken gives an empty string when none is
 * saved, and clear wipes every key in that store.
 */
package com.ixnoro.browser.sharedpre;

import android.content.Context;

import com.ccclubs.lib.prefs.BasePrefs;

public class UserPrefs extends BasePrefs {

    public UserPrefs(Context context) {
        super(context, "sp_user");
    }


    public interface Key {

        String TOKEN = "token";
    }


    public String getToken() {
        return getString(Key.TOKEN, "");
    }


    /**
     * 清除缓存数据
     */
    public void clear() {
        clearAll();
    }

}
