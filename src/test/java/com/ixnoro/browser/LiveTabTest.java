/*
 * Checks the live tab, fragment index 2 of MainActivity, first with the stub server's lives data
 * and then with a temporary empty file. start selects the tab and returns its view. empty looks
 * for the empty-state text and requires its first match to be on screen. color reads a row's
 * status text colour. The tests move from full data to an empty list to a failed refresh and back,
 * checking which of the list, the empty view and the error image is shown.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.main.MainActivity;
import com.ixnoro.browser.ui.newlives.adapter.NewLivesAdapter;
import com.ixnoro.browser.ui.newlives.fragment.NewLivesFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The live tab: matches under day headers, live status in red, tap, empty and error views. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    /**
     * Holds the lives.json written by a test, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity main;

    private View start() {
        AdvertSharedPref.setNotifyEnabled(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        Fragment live = main.getSupportFragmentManager().getFragments().get(2);
        assertEquals(NewLivesFragment.class, live.getClass());
        return live.getView();
    }

    private static boolean empty(View page) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        // Finding the text alone is not enough, because the view may exist while hidden.
        return !found.isEmpty() && found.get(0).isShown();
    }

    private int color(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_status))
                .getCurrentTextColor();
    }

    @Test
    public void matchesUnderDayHeadersAndTapOpensMatch() throws Exception {
        Stub.server();
        RecyclerView list = start().findViewById(R.id.recyclerview);
        NewLivesAdapter a = (NewLivesAdapter) list.getAdapter();
        // This also waits for row 1 to have a holder, since color and the tap below read it.
        Stub.await(() -> a.getItemCount() == 11 && list.findViewHolderForAdapterPosition(1) != null);
        // Header ids group the 11 rows by day: rows 0 to 3, rows 4 to 6, and a third group
        // starting at row 7.
        assertEquals(a.getHeaderId(0), a.getHeaderId(3));
        assertNotEquals(a.getHeaderId(3), a.getHeaderId(4));
        assertEquals(a.getHeaderId(4), a.getHeaderId(6));
        assertNotEquals(a.getHeaderId(6), a.getHeaderId(7));
        // Row 1 shows its status in 0xffff5656, and row 0 uses 0xffafafaf.
        assertEquals(0xffff5656, color(list, 1));
        assertEquals(0xffafafaf, color(list, 0));

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The tap is sent through the list as a down/up pair 50 ms apart at the row's centre,
        // rather than as performClick on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("北岸流浪者 vs 东港联", web.getStringExtra("title"));
        assertEquals("https://live.example.com/match/101", web.getStringExtra("url"));
    }

    @Test
    public void emptyThenErrorViewRetries() throws Exception {
        File dir = tmp.newFolder();
        // An empty JSON array is a successful load with no matches, so it shows the empty view
        // rather than the error image.
        Files.write(new File(dir, "lives.json").toPath(), "[]".getBytes());
        Stub.server().setDataDir(dir);
        View page = start();
        Stub.await(() -> empty(page));

        Stub.server().setDataDir(new File("target/none"));
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // Waits for the first load to settle so that autoRefresh is accepted.
        Stub.await(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        View error = page.findViewById(R.id.error_image);
        Stub.await(error::isShown);
        Stub.server();
        error.performClick();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // After the retry, all 11 rows and the list must be shown, with the error image and the
        // empty view both gone.
        Stub.await(() -> list.getAdapter().getItemCount() == 11 && list.isShown());
        assertFalse(error.isShown() || empty(page));
    }
}
