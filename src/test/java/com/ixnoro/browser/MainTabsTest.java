/*
 * Builds MainActivity against the stub content server and checks that its four tabs carry the
 * expected titles. It then selects tabs and, after each selection, uses assertTab to check that
 * the tab strip, the pager, the icon alphas and the status bar colour all agree. The final step
 * selects tab 3 and recreates the activity, so the same checks also cover restored state.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoro.browser.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Main's four tabs switch the page, the icon alpha and the status bar colour, and survive recreation. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Expected tab titles in tab order: TITLES[i] must match the text of tab i.
     */
    private static final String[] TITLES = {"首页", "应用", "直播", "设置"};

    /**
     * Checks that the selected tab and the pager page are the same index, that every tab icon has
     * a drawable, and that icon alpha is exactly 1 on the selected tab and 0.5 elsewhere (delta
     * 0). The status bar must be white on tab 0 and theme_color otherwise. For example, selected 2
     * means icon 2 has alpha 1, icons 0, 1 and 3 have 0.5, and the bar is theme_color.
     */
    private void assertTab(MainActivity activity, int selected) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.custom_view_pager);
        assertEquals(selected, tabs.getSelectedTabPosition());
        assertEquals(selected, pager.getCurrentItem());
        for (int i = 0; i < 4; i++) {
            ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
            assertNotNull(icon.getDrawable());
            assertEquals(i == selected ? 1f : 0.5f, icon.getAlpha(), 0f);
        }
        int color = selected == 0 ? R.color.white : R.color.theme_color;
        assertEquals(ContextCompat.getColor(activity, color), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void tabsSwitchPageIconAndStatusBarAndSurviveRecreation() throws Exception {
        // The server must run before the activity is built, so the base URL property already
        // points at loopback when Main starts loading.
        Stub.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_txt);
            assertEquals(TITLES[i], title.getText().toString());
        }
        assertTab(activity, 0);
        tabs.getTabAt(2).select();
        assertTab(activity, 2);
        // Returning to tab 0 checks that the status bar goes back to white, not only that it
        // changes away from it.
        tabs.getTabAt(0).select();
        assertTab(activity, 0);
        tabs.getTabAt(3).select();
        // Recreation happens with tab 3 selected, so the new instance must restore both the tab
        // and the pager page, and reapply the theme colour.
        MainActivity recreated = controller.recreate().get();
        assertTab(recreated, 3);
    }
}
