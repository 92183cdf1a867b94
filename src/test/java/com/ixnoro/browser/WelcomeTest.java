/*
 * Walks WelcomeActivity's three-page guide and checks that the start button appears only on the
 * last page, with the indicator always visible. Pressing start clears the first-launch flag, opens
 * MainActivity and finishes the guide.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.main.MainActivity;
import com.ixnoro.browser.ui.splash.activity.WelcomeActivity;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three-page guide, its start button on the last page only, and the start into Main. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void startOnLastPageClearsFirstLaunchAndOpensMain() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View start = activity.findViewById(R.id.btn_welcome);
        CirclePageIndicator indicator = activity.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // On the first page only the indicator shows, and the start button stays hidden.
        assertEquals(View.GONE, start.getVisibility());
        // Switching pages without smooth scrolling makes the change immediate. The button shows on
        // index 2, hides again on index 1 and shows on the return to 2.
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, start.getVisibility());
        pager.setCurrentItem(1, false);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2, false);
        // The first-launch flag is set before the click and cleared by it. Main starts and the
        // guide finishes.
        assertTrue(AdvertSharedPref.isFirstLaunch());
        start.performClick();
        assertFalse(AdvertSharedPref.isFirstLaunch());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
