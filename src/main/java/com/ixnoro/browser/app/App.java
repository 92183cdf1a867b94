/*
 * Application class that stores itself on create so that static helpers can reach the app context,
 * and hands that context to ToastUtil. It keeps at most one loading dialog in a static field.
 * Clearing the cache empties the internal and external cache folders but keeps the folders
 * themselves.
 */
package com.ixnoro.browser.app;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.ccclubs.lib.util.ToastUtil;
import com.ixnoro.browser.http.URLHelper;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;

import java.io.File;

/**
 * The application: holds the app context and config, and shows toasts and the loading dialog for the screens.
 */
public class App extends Application {

    private static App sInstance;
    private static final Config sConfig = new Config();
    private static ProgressDialog sLoadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ToastUtil.init(this);
    }

    public static Context getContext() {
        return sInstance;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLoadingDialog(Context context, String message) {
        // Any earlier dialog closes first, so only one exists; a non-activity or finishing context
        // then gets none, since a dialog needs a live window.
        dismissLoadingDialog();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            sLoadingDialog = new ProgressDialog(context);
            sLoadingDialog.setMessage(message);
            sLoadingDialog.show();
        }
    }

    public static void dismissLoadingDialog() {
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            sLoadingDialog.dismiss();
        }
        // Cleared even when not showing, so no finished screen's dialog stays referenced.
        sLoadingDialog = null;
    }

    /**
     * The server no longer accepts the login: the stored login info goes.
     */
    public static void clearAppData() {
        AdvertSharedPref.clearLoginInfo();
    }

    public static void clearCache() {
        deleteContents(sInstance.getCacheDir());
        deleteContents(sInstance.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion.
        if (files == null) return;
        for (File file : files) {
            deleteContents(file);
            // Children go first because a folder must be empty before delete can succeed.
            file.delete();
        }
    }

    /**
     * Settings read at run time. The base URL is the system property "browser.base_url", else URLHelper.BASE_URL.
     */
    public static class Config {
        public String getBaseUrl() {
            return System.getProperty("browser.base_url", URLHelper.BASE_URL);
        }
    }
}
