/*
 * Thin wrapper over one private SharedPreferences file named by the subclass. Writes go through
 * apply, so they return before reaching disk but are seen by reads at once.
 */
package com.ccclubs.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * One SharedPreferences file per subclass; writes use apply().
 */
public class BasePrefs {

    private SharedPreferences sp;

    public BasePrefs(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    protected void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    protected String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    protected void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 返回副本：SharedPreferences 返回的集合不能被修改。
     */
    protected Set<String> getStringSet(String key, Set<String> defValues) {
        // A null default with no stored set throws here, since the copy constructor needs a
        // collection.
        return new HashSet<>(sp.getStringSet(key, defValues));
    }

    protected void putStringSet(String key, Set<String> values) {
        sp.edit().putStringSet(key, values).apply();
    }

    /**
     * Removes every key in this file only; other preference files are untouched.
     */
    protected void clearAll() {
        sp.edit().clear().apply();
    }
}
