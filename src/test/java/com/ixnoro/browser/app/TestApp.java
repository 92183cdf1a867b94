/*
 * Runs the test setup before App's own onCreate: starts the stub server, then resets ButterKnife's
 * click flag and EventBus's default instance through reflection. Any failure stops app creation.
 */
package com.ixnoro.browser.app;

import com.ixnoro.browser.Stub;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app as Robolectric starts it in tests: the content API stand-in runs (with stubs/data) and the base URL points
 * at it before any screen asks. Statics that outlive a test are reset: ButterKnife re-enables clicks with a main-looper
 * post that Robolectric drops at the end of a test, and earlier tests' activities stay registered on the default
 * EventBus.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Stub.server();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A static field, so the receiver is null. Setting it to true lets the first click of
            // the next test through.
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With defaultInstance null, EventBus.getDefault() builds a new bus, so earlier
            // registrations are dropped.
            bus.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Called last, so App starts with the base URL already set and the statics already reset.
        super.onCreate();
    }
}
