/*
 * Checks the apps tab against the same apps.json the stub server serves: the row count, each row's
 * title and subtitle, the icon fallback on rebind, and the link a tap opens. The expected rows are
 * read from the data file rather than written into the test. The final tap's title and URL are
 * fixed, however, so they must match the file's last entry.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.home.fragment.RecommendAppFragment;
import com.ixnoro.browser.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The apps tab lists every app of apps.json, a rebound row without icon shows the default, a tap opens its link. */
@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {

    @Test
    public void listsAppsAndOpensLink() throws Exception {
        Stub.server();
        // Set before MainActivity is built, so the activity starts with that preference off.
        AdvertSharedPref.setNotifyEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Fragment index 1 is expected to be the apps tab, the same index the tab selection above
        // uses.
        Fragment apps = main.getSupportFragmentManager().getFragments().get(1);
        assertEquals(RecommendAppFragment.class, apps.getClass());
        RecyclerView list = apps.getView().findViewById(R.id.recyclerview);
        // The file is read as UTF-8 so that non-ASCII titles compare equal to what the rows
        // display.
        JsonArray data = JsonParser.parseString(new String(Files.readAllBytes(
                new File(Stub.DATA, "apps.json").toPath()), "UTF-8")).getAsJsonArray();
        Stub.await(() -> list.getAdapter().getItemCount() == data.size());
        for (int i = 0; i < data.size(); i++) {
            int p = i;
            // Only rows near the viewport have holders, so each position is scrolled to and
            // awaited before its views are read.
            list.scrollToPosition(p);
            Stub.await(() -> list.findViewHolderForAdapterPosition(p) != null);
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            JsonObject app = data.get(p).getAsJsonObject();
            assertEquals(app.get("title").getAsString(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(app.get("subtitle").getAsString(), ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(data.size() - 1);
        ImageView icon = last.itemView.findViewById(R.id.iv_icon);
        // A red drawable is planted first so the assertion proves the rebind itself set the
        // default image, rather than an earlier bind leaving it there.
        icon.setImageDrawable(new ColorDrawable(Color.RED));
        list.getAdapter().bindViewHolder(last, data.size() - 1);
        // This requires the last entry of apps.json to carry no icon.
        assertEquals(R.drawable.image_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
        last.itemView.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("训练助手", web.getStringExtra("title"));
        assertEquals("https://train.example.com/app", web.getStringExtra("url"));
    }
}
