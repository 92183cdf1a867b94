/*
 * Saves the cookie strings as one string set under a single key in a store named "sp_cookie".
 * Reading returns a new empty set when nothing was saved.
 */
package com.ixnoro.browser.sharedpre;

import android.content.Context;

import com.ccclubs.lib.prefs.BasePrefs;

import java.util.HashSet;
import java.util.Set;

public class CookiePrefs extends BasePrefs {


    public CookiePrefs(Context context) {
        super(context, "sp_cookie");
    }


    private interface Key {
        String COOKIES = "cookies";
    }

    /**
     * 设置Cookie
     */
    public void setCookies(Set<String> cookies){
        // Replaces the whole saved set rather than adding to it.
        putStringSet(Key.COOKIES,cookies);
    }
    public Set<String>getCookies(){
        return getStringSet(Key.COOKIES,new HashSet<String>());
    }
}
