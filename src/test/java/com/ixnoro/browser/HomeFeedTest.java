/*
 * Exercises the home feed fragment of MainActivity against the stub server. start builds
 * MainActivity and keeps the home fragment's view in page. ready waits until the refresh layout is
 * idle so that SmartRefreshLayout accepts the next auto refresh or load more. tap scrolls a row
 * into view, clicks it and returns the intent it started. The first test pins the grid rows, page
 * sizes and row targets, and the second makes requests fail to check both error paths.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.home.fragment.HomePageFragment;
import com.ixnoro.browser.ui.main.MainActivity;
import com.ixnoro.browser.ui.search.activity.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The home feed in MainActivity's first tab: rows, paging, refresh, errors and taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Shared between the helpers below. start must run first to set both.
     */
    private MainActivity main;
    private View page;

    private RecyclerView start() throws Exception {
        AdvertSharedPref.setNotifyEnabled(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        assertEquals(HomePageFragment.class, home.getClass());
        page = home.getView();
        return page.findViewById(R.id.recyclerview);
    }

    private SmartRefreshLayout ready() throws Exception {
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // autoRefresh and autoLoadMore return false unless the layout is idle, so every such call
        // goes through here.
        Stub.await(() -> refresh.getState() == RefreshState.None);
        return refresh;
    }

    private Intent tap(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // Rows off screen have no holder until a layout pass after the scroll, hence the wait.
        Stub.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedPagesRefreshesAndOpensRows() throws Exception {
        Stub.server();
        RecyclerView list = start();
        RecyclerView.Adapter a = list.getAdapter();
        Stub.await(() -> a.getItemCount() == 24);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        // With 5 spans, position 5 still sits on row 1 and position 6 opens row 2. Position 11 is
        // on row 3 and position 12 opens row 4.
        assertEquals(1, spans.getSpanGroupIndex(5, 5));
        assertEquals(2, spans.getSpanGroupIndex(6, 5));
        assertEquals(3, spans.getSpanGroupIndex(11, 5));
        assertEquals(4, spans.getSpanGroupIndex(12, 5));
        // The search URL is expected to be stored once the first page has loaded.
        assertEquals("https://search.example.com/s", AdvertSharedPref.getSearchUrl());

        // Paging goes like this: the first load gives 24 rows, the following loads add 10 and then
        // 5, and at 39 rows a further load more is refused.
        assertTrue(ready().autoLoadMore());
        Stub.await(() -> a.getItemCount() == 34);
        assertTrue(ready().autoLoadMore());
        Stub.await(() -> a.getItemCount() == 39);
        assertFalse(ready().autoLoadMore());
        // A refresh drops back to 24 rows and paging restarts, as the following load more reaching
        // 34 shows.
        assertTrue(ready().autoRefresh());
        Stub.await(() -> a.getItemCount() == 24);
        assertTrue(ready().autoLoadMore());
        Stub.await(() -> a.getItemCount() == 34);

        // Row 0 opens search, row 1 a page with its own title and URL, row 11 a match and row 14
        // an article.
        assertEquals(SearchActivity.class.getName(), tap(list, 0).getComponent().getClassName());
        Intent web = tap(list, 1);
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("比分直播", web.getStringExtra("title"));
        assertEquals("https://score.example.com/", web.getStringExtra("url"));
        assertEquals("北岸流浪者 vs 东港联", tap(list, 11).getStringExtra("title"));
        web = tap(list, 14);
        assertEquals("北岸流浪者客场逆转，三分钟连入两球", web.getStringExtra("title"));
        assertEquals("https://news.example.com/article/1001", web.getStringExtra("url"));
    }

    @Test
    public void errorViewRetriesAndToastKeepsRows() throws Exception {
        // With the data directory pointed at target/none, the first load is expected to fail and
        // show the error image.
        Stub.server().setDataDir(new File("target/none"));
        RecyclerView list = start();
        View error = page.findViewById(R.id.error_image);
        Stub.await(error::isShown);
        // Restores the default data so the retry tap can succeed.
        Stub.server();
        error.performClick();
        Stub.await(() -> list.getAdapter().getItemCount() == 24);
        Stub.await(list::isShown);
        assertFalse(error.isShown());

        Stub.server().setDataDir(new File("target/none"));
        // A failure while rows are already shown only raises the network error toast. All 24 rows
        // stay and the error image stays hidden.
        assertTrue(ready().autoRefresh());
        Stub.await(() -> main.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(24, list.getAdapter().getItemCount());
        assertFalse(error.isShown());
    }
}
