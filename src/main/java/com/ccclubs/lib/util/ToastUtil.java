/*
 * Keeps the application context from init so toasts can be shown without a screen; show must not
 * run before init.
 */
package com.ccclubs.lib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context given to init at start.
 */
public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
