/*
 * Extends the base error codes with code 1, which means the user is not logged in.
 */
package com.ixnoro.browser.http;

import com.ccclubs.lib.http.BaseErrorCode;

public interface ErrorCode extends BaseErrorCode {
    /**
     * error code : 未登录
     */
    public static final int ERROR_NOT_LOGIN = 1;
}
