/*
 * Tests the settings tab of MainActivity against the stub content server. settings() builds a
 * fresh Main, waits for the home feed, switches to tab 3 and clears earlier launches. The test
 * checks the version text, that the notification switch is stored and read back in a new instance,
 * that clean cache deletes files, and that the history row opens HistoryActivity.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.history.activity.HistoryActivity;
import com.ixnoro.browser.ui.main.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings tab's version text, notification switch, clean cache and history row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Waiting for the home feed first lets startup launches such as the notice happen. Clearing
     * the started-activity queue afterwards means later assertions see only activities started
     * from settings rows.
     */
    private MainActivity settings() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.recyclerview);
        Stub.await(() -> home.getAdapter().getItemCount() > 0);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(3).select();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void versionSwitchCacheAndHistory() throws Exception {
        Stub.server();
        MainActivity activity = settings();
        TextView version = activity.findViewById(R.id.tv_version);
        // The version text is the about_version string formatted with "1.0.0".
        assertEquals(activity.getString(R.string.about_version, "1.0.0"), version.getText().toString());

        SwitchButton notify = activity.findViewById(R.id.switch_notify);
        assertTrue(notify.isChecked());
        notify.performClick();
        assertFalse(AdvertSharedPref.isNotifyEnabled());
        // A second, fresh Main shows the switch unchecked, so the switch state is read from the
        // stored preference.
        assertFalse(((SwitchButton) settings().findViewById(R.id.switch_notify)).isChecked());

        // A file placed in the cache dir must be gone after clean cache, followed by the success
        // toast.
        File cached = new File(activity.getCacheDir(), "page.cache");
        assertTrue(cached.createNewFile());
        activity.findViewById(R.id.clean_cache_layout).performClick();
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Lets ButterKnife's posted re-enable run, so the history click after the clean-cache
        // click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.history_layout).performClick();
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
