/*
 * Opens the action's link in whatever app handles ACTION_VIEW and reports whether it got as far as
 * starting it.
 */
package com.ixnoro.browser.webjs.bean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Handles "navigateToBrowser": opens link in the system browser. The field is filled by reflection
 * or set directly (ShareCommonDialog).
 */
public class NavigateToBrowser extends JsProtocal {

    //打开的链接
    private String link;

    public NavigateToBrowser(String jsProtocal) {
        super(jsProtocal, NavigateToBrowser.class);
    }

    @Override
    public boolean executeDo(Activity activity) {
        // A null or empty link returns false here, before any intent is built.
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        // startActivity throws ActivityNotFoundException when nothing resolves the link.
        // JsBridgeTest expects only the fail callback in that case.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return true;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
