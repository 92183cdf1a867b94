package com.ccclubs.lib.http;

/**
 * Error codes handed to _onError; the app's ErrorCode adds its own.
 */
public interface BaseErrorCode {
    /**
     * error code : 请求本身失败（无网络、超时、401 以外的 HTTP 错误、返回体无法解析）
     */
    int ERROR_NETWORK = -1;
}
