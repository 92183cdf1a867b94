/*
 * Keeps browsing history as one JSON string in the sp_history store. record loads the whole list,
 * puts the new entry at index 0 and writes everything back; load parses the string again on each
 * call.
 */
package com.ixnoro.browser.ui.history;

import android.content.Context;
import android.text.TextUtils;

import com.ccclubs.lib.prefs.BasePrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史: kept as one JSON array in the "sp_history" store, newest first.
 */
public class HistoryRecorder {

    public static void record(String title, String url) {
        List<HistoryBean> list = load();
        // A page visited twice appears twice, and the list is not trimmed.
        list.add(0, new HistoryBean(title, url));
        new HistoryPrefs(App.getContext()).setHistory(new Gson().toJson(list));
    }

    public static List<HistoryBean> load() {
        String json = new HistoryPrefs(App.getContext()).getHistory();
        if (TextUtils.isEmpty(json)) {
            // A fresh mutable list, so record can insert into it when nothing is stored yet.
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type Gson needs to build
        // HistoryBean objects.
        return new Gson().fromJson(json, new TypeToken<ArrayList<HistoryBean>>() {
        }.getType());
    }

    private static class HistoryPrefs extends BasePrefs {
        private static final String KEY_HISTORY = "history";

        HistoryPrefs(Context context) {
            super(context, "sp_history");
        }

        String getHistory() {
            return getString(KEY_HISTORY, "");
        }

        void setHistory(String json) {
            putString(KEY_HISTORY, json);
        }
    }
}
