/*
 * Builds an OkHttp logging interceptor that writes the headers and bodies of every request and
 * reply to the http debug tag.
 */
package com.ccclubs.lib.http.interceptor;

import com.ccclubs.lib.util.LogUtil;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 打印请求和响应（含 body）到 LogUtil。
 */
public class LoggingInterceptor {

    private static final String TAG = "http";

    public Interceptor getLogging() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtil.log(TAG, message));
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }
}
