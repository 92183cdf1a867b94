/*
 * Ignores the view and the code: only a non-null, non-empty message shows a toast, otherwise
 * nothing appears.
 */
package com.ccclubs.lib.base;

import com.ccclubs.lib.util.StringUtil;
import com.ccclubs.lib.util.ToastUtil;

/**
 * Shows an error reported to a view (a Fragment or an Activity) as a toast.
 */
public class ErrorHandler {

    public static void handle(Object view, int code, String message) {
        if (!StringUtil.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }
}
