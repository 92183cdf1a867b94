package com.ccclubs.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's own version name and label from the package manager; the version name is empty
 * when the package lookup fails.
 */
public class AppUtil {

    /**
     * 版本名（manifest 的 versionName），取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 应用名（application 的 label）
     */
    public static String getAppName(Context context) {
        // toString is needed because loadLabel returns a CharSequence.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
