package com.ccclubs.lib.util;

import android.util.Log;

/**
 * Writes debug and error log lines. log joins its parts with no separator, so log(t, "a", 1)
 * prints a1, and e prints a null message as the text null.
 */
public class LogUtil {

    /**
     * 把各段消息连起来打到 debug 日志
     */
    public static void log(String tag, Object... msgs) {
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            builder.append(msg);
        }
        Log.d(tag, builder.toString());
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
