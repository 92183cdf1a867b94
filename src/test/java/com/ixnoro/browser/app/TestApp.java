package com.ixnoro.browser.app;

import com.ixnoro.browser.Stub;

/**
 * The app as Robolectric starts it in tests: the content API stand-in runs (with stubs/data) and the base URL points
 * at it before any screen asks.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Stub.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
