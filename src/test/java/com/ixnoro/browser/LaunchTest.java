/*
 * Builds SplashActivity in its launch states and checks where it goes. With the storage permission
 * granted, it routes by the first-launch flag. Without it, deny feeds a denied result back and
 * returns the message of the dialog that follows, and click presses a dialog button and drains the
 * looper. nextStarted reads the next started intent not yet consumed.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.main.MainActivity;
import com.ixnoro.browser.ui.splash.activity.SplashActivity;
import com.ixnoro.browser.ui.splash.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launcher asks for the storage permission, then opens the guide on a first launch or fades into Main.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Intent nextStarted(SplashActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensGuideThenSplashFadesIntoMain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The flag starts unset, so the first build goes to the guide and finishes itself at once.
        assertEquals(WelcomeActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        AdvertSharedPref.setFirstLaunch(false);
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the delayed switch to Main run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(next).getComponent().getClassName());
    }

    @Test
    public void skipOpensMainAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        AdvertSharedPref.setFirstLaunch(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Skip starts Main without any looper time passing.
        activity.findViewById(R.id.splash_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private TextView deny(SplashActivity activity, boolean askable) {
        Application app = RuntimeEnvironment.getApplication();
        // The rationale flag picks the dialog: true means the user may be asked again, and false
        // means the permission is denied for good.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, askable);
        // Request code 1 is the code this test expects SplashActivity to have asked with. The
        // permission is never granted in these tests.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    }

    private void click(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedPermissionOffersRetryOrExit() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(deny(activity, true).getText().toString().startsWith("为了能正常使用"));
        // button2 is the negative button, and pressing it finishes the splash.
        click(android.R.id.button2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedForGoodOffersTheSettings() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(deny(activity, false).getText().toString().contains("缺少必要权限"));
        // button1 is the positive button, and pressing it opens this app's details screen in
        // system settings.
        click(android.R.id.button1);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted(activity).getAction());
    }
}
