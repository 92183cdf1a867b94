package com.ccclubs.lib.util;

/**
 * Null-tolerant emptiness checks; isBlank also counts text made only of spaces, such as three
 * spaces, as empty.
 */
public class StringUtil {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 或只有空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
