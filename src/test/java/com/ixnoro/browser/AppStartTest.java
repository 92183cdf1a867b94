/*
 * Drives a full cold start under Robolectric and writes a screenshot at each step. launch builds
 * whatever activity an intent names and runs two seconds of main-looper time. save draws the decor
 * view into a bitmap, and shot numbers the files in call order. Each step takes the intent the
 * previous screen started, so the test follows the app's own navigation from splash through the
 * guide to MainActivity's tabs.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnoro.browser.ui.main.MainActivity;
import com.ixnoro.browser.ui.splash.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a person would: the content API stand-in with stubs/data, the storage permission granted, the
 * manifest's launcher activity, then each screen it leads to up to MainActivity's four tabs, each saved as a PNG
 * under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * Counter shared by save calls. The first picture is 1-splash.png, the next 2-welcome-1.png,
     * and so on, so the files sort in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Stub.server();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the splash screen skips its permission request and moves on by
        // itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launcher);
        save(splash, "splash");

        // Nothing is stored yet, so the splash takes the first-launch path, and the next started
        // activity must be the guide.
        Activity welcome = launch(shadowOf(splash).getNextStartedActivity());
        assertEquals(WelcomeActivity.class, welcome.getClass());
        save(welcome, "welcome-1");
        android.support.v4.view.ViewPager pager = welcome.findViewById(R.id.viewpager);
        // Jumps straight to the third page without smooth scrolling. The two idle seconds let the
        // page settle before its picture is taken.
        pager.setCurrentItem(2, false);
        idle(2);
        save(welcome, "welcome-3");
        welcome.findViewById(R.id.btn_welcome).performClick();

        Activity main = launch(shadowOf(welcome).getNextStartedActivity());
        assertEquals(MainActivity.class, main.getClass());
        RecyclerView home = main.findViewById(R.id.recyclerview);
        // The home list fills from the stub server asynchronously, so the tab pictures wait until
        // at least one row exists.
        Stub.await(() -> home.getAdapter().getItemCount() > 0);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            idle(2);
            // Files are named main-tab1 upward, one per tab, after two seconds for the selected
            // page to show.
            save(main, "main-tab" + (i + 1));
        }
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the window so the decor view gets a size. save depends on this,
        // because a bitmap cannot be created with zero width or height.
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle(2);
        return activity;
    }

    private void idle(int seconds) {
        // Advances the paused main looper by the given time and runs every posted or delayed task
        // that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // With the qualifiers above, the window is 360x640 dp at xhdpi, which is 720x1280 pixels
        // at 4 bytes each. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shot) + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
