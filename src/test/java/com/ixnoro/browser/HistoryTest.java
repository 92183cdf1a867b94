/*
 * Walks one SimpleWebActivity from A to B by link, tries an unknown qiuxun link and a link to C,
 * and then opens HistoryActivity to check what was recorded. The expected list is newest first: B,
 * then A under its launch title Start. The count of 2 shows that the qiuxun link added nothing and
 * that C itself was never listed.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.ui.history.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A page left by a link is recorded with its own title and URL; History lists them and reopens one. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static final String A = "https://a.test/", B = "https://b.test/", C = "https://c.test/";

    @Test
    public void linksAreRecordedListedAndReopened() {
        Intent intent = new Intent().putExtra("title", "Start").putExtra("url", A).putExtra("show_left", true);
        SimpleWebActivity web = Robolectric.buildActivity(SimpleWebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(view);
        WebViewClient client = shadow.getWebViewClient();
        // The client sees the link first. Then the page callbacks fire and B is actually loaded,
        // in that order, before the next links arrive.
        client.shouldOverrideUrlLoading(view, B);
        shadow.performSuccessfulPageLoadClientCallbacks();
        view.loadUrl(B);
        // Drains the main looper so the load of B and any posted recording work run before the
        // next links.
        shadowOf(Looper.getMainLooper()).idle();
        client.shouldOverrideUrlLoading(view, "qiuxun://unknown");
        client.shouldOverrideUrlLoading(view, C);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // B's recorded title is its own URL, so the first row's title view holds B.
        assertEquals(B, ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Start", next.getStringExtra("title"));
        assertEquals(A, next.getStringExtra("url"));

        // openUrl takes the URL first and the title second.
        history.openUrl(C, "C");
        next = shadowOf(history).getNextStartedActivity();
        assertEquals("C", next.getStringExtra("title"));
        assertEquals(C, next.getStringExtra("url"));
    }
}
