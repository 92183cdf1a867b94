/*
 * Server reply envelope with read-only fields; isSuccess is true only for code 0, so any other
 * code, even a positive one, counts as failure.
 */
package com.ccclubs.lib.bean;

/**
 * 接口返回的统一外壳：{"code":0,"message":"..","data":..}，code 为 0 表示成功。
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
