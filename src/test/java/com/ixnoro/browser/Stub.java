/*
 * Shared test helpers. server() lazily starts one content server for the whole JVM, then on every
 * call resets its data directory and points browser.base_url at its loopback port. await()
 * advances the main looper in 50 ms steps until a condition holds or 10 s of wall-clock time pass.
 */
package com.ixnoro.browser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnoro.stub.ContentApiServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the content API stand-in on loopback with the data in stubs/data, and waiting for the main looper.
 */
public final class Stub {

    public static final File DATA = new File("stubs/data");
    /**
     * Static and never stopped here, so every test in the JVM reuses the same server and port.
     */
    private static ContentApiServer server;

    private Stub() {
    }

    /** The running stand-in, serving stubs/data; the app's base URL points at it. */
    public static ContentApiServer server() throws Exception {
        if (server == null) {
            server = new ContentApiServer(DATA);
            server.start();
        }
        // Reset on every call, so a data directory set by an earlier test does not carry over.
        server.setDataDir(DATA);
        // Set after start, because the port is only known once the server is listening.
        System.setProperty("browser.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not looper time, because network replies arrive on real
        // threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Advancing the looper clock runs delayed main-thread tasks. The short real sleep
            // gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
