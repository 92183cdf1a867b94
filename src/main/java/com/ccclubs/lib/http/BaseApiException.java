/*
 * Unchecked exception carrying the envelope's failure code; the server message becomes the
 * exception message.
 */
package com.ccclubs.lib.http;

/**
 * The envelope's code was not the success code: carries that code and the server's message.
 */
public class BaseApiException extends RuntimeException {

    private int code;

    public BaseApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
