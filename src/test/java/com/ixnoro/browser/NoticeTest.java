/*
 * Tests the home notice against the stub content server. load() builds a fresh MainActivity and
 * waits for the home feed, then reports which activity Main started, if any. One test checks that
 * the notice opens AdvertActivity once per msgid, then drives its button and close paths. The
 * other test turns notifications off and checks what gets recorded in shared preferences. The
 * record survives across MainActivity instances within a test, so call order matters.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.advert.activity.AdvertActivity;
import com.ixnoro.browser.ui.home.fragment.HomePageFragment;
import com.ixnoro.browser.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The home notice opens AdvertActivity once per msgid. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * The first fragment must be HomePageFragment. Waiting until its list has items means the feed
     * response has arrived. The method returns the activity Main started by then, or null if none.
     */
    private Intent load() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        assertEquals(HomePageFragment.class, home.getClass());
        RecyclerView list = home.getView().findViewById(R.id.recyclerview);
        Stub.await(() -> list.getAdapter().getItemCount() > 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reads a TextView by id from the current AdvertActivity instance, trimmed so layout padding
     * in strings does not matter.
     */
    private String text(ActivityController<AdvertActivity> c, int id) {
        return ((TextView) c.get().findViewById(id)).getText().toString().trim();
    }

    @Test
    public void noticeShowsOnceThenButtonOpensLinkAndCloses() throws Exception {
        Stub.server();
        Intent notice = load();
        assertEquals(AdvertActivity.class.getName(), notice.getComponent().getClassName());
        // A second Main in the same test starts nothing, because the first load already recorded
        // this msgid as shown.
        assertNull(load());

        ActivityController<AdvertActivity> c = Robolectric.buildActivity(AdvertActivity.class, notice).setup();
        // Recreating before reading the texts checks that title, content and button text come back
        // from the intent, not only from first creation.
        c.recreate();
        assertEquals("公告", text(c, R.id.tv_title));
        assertEquals("本周直播表已更新", text(c, R.id.tv_content));
        assertEquals("查看详情", text(c, R.id.btn_operator));
        // Frame callbacks stay paused from here on, so only the explicit looper advances below
        // move the delayed close forward.
        ShadowChoreographer.setPaused(true);
        c.get().findViewById(R.id.btn_operator).performClick();
        // The link opens at once on click, before any looper time passes.
        Intent web = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://notice.example.com/1001", web.getStringExtra("url"));
        // At 290 ms the activity is still open and by 310 ms it is finishing, so the close is
        // delayed to somewhere in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(290));
        assertFalse(c.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(c.get().isFinishing());

        // A second AdvertActivity from the same intent checks the close button, which finishes
        // without any delay. The final idle drains work left on the main looper.
        AdvertActivity other = Robolectric.buildActivity(AdvertActivity.class, notice).setup().get();
        other.findViewById(R.id.close).performClick();
        assertTrue(other.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationsOffRecordsZero() throws Exception {
        Stub.server();
        // With notifications off, no notice activity starts. The stored value pairs msgid 1001
        // with 0.
        AdvertSharedPref.setNotifyEnabled(false);
        assertNull(load());
        assertEquals("1001-0", RuntimeEnvironment.getApplication().getSharedPreferences("sp_app", 0)
                .getString("notice_is_show", null));
    }
}
