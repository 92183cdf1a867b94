/*
 * A small stand-in for the desugar runtime's ThrowableExtension, written for this project:
 * only the member the app calls.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
