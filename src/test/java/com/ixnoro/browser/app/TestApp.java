package com.ixnoro.browser.app;

import com.ixnoro.browser.Stub;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The app as Robolectric starts it in tests: the content API stand-in runs (with stubs/data) and the base URL points
 * at it before any screen asks. ButterKnife re-enables clicks with a main-looper post that Robolectric drops at the end
 * of a test, so each test starts with clicks enabled.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Stub.server();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
