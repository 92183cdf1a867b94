/*
 * Static helpers run for bridge actions: share shows the share dialog and callPhone opens the
 * dialer. Both return nothing, so callers cannot tell whether anything was shown.
 */
package com.ixnoro.browser.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.ixnoro.browser.dialog.ShareCommonDialog;

/**
 * Share dialog and dialer, started from the web page's JS calls.
 */
public class CallUtil {

    /**
     * 分享对话框. appid is not used: the WeChat share goes out under WXConstants.APP_ID.
     */
    public static void share(Activity activity, String title, String content, String link, String appid) {
        // The dialog needs a support fragment manager, so any other Activity type gets neither a
        // dialog nor an error.
        if (activity instanceof FragmentActivity) {
            ShareCommonDialog.newInstance(title, content, link)
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), ShareCommonDialog.TAG);
        }
    }

    /**
     * 拨号界面, with the number filled in
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number, so phone 10086 gives the data tel:10086, as
        // JsBridgeTest checks. If no activity resolves the intent, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
