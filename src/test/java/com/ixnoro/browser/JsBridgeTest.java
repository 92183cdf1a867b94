package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.dialog.ShareCommonDialog;
import com.ixnoro.browser.webjs.bean.GetShareJsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The qiuxun:// links from the page run the app's actions and answer through Hybrid callbacks. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private SimpleWebActivity a;
    private WebView web;

    @Before
    public void open() {
        // A fresh activity is built for each test, so intents started and fragments added in one
        // test never reach another.
        a = Robolectric.buildActivity(SimpleWebActivity.class, new Intent().putExtra("url", "https://page.test/")).setup().get();
        web = a.findViewById(R.id.web_view);
    }

    private List<String> call(String link) {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        List<String> js = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            String last = shadowOf(web).getLastLoadedUrl();
            looper.runOneTask();
            String now = shadowOf(web).getLastLoadedUrl();
            // Only changes are recorded, so two identical loads in a row would count once.
            if (!now.equals(last)) {
                js.add(now);
            }
        }
        return js;
    }

    @Test
    public void actionsRunAndAnswerSuccess() {
        List<String> ok = Arrays.asList("javascript:Hybrid.ok()", "javascript:Hybrid.done()");
        // Every action below gets the same names, so a success loads Hybrid.ok() and then
        // Hybrid.done().
        String cb = "&success=ok&fail=bad&complete=done";
        assertEquals(ok, call("qiuxun://getShare?title=T&content=C&link=https%3A%2F%2Fs.test%2F" + cb));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(ShareCommonDialog.TAG));

        assertEquals(ok, call("qiuxun://callPhone?phone=10086" + cb));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        assertEquals(ok, call("qiuxun://openWeb?url=https%3A%2F%2Fo.test%2F&title=T2" + cb));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://o.test/", open.getStringExtra("url"));
        assertEquals("T2", open.getStringExtra("title"));

        assertEquals(ok, call("qiuxun://navigateToBrowser?link=https%3A%2F%2Fb.test%2F" + cb));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://b.test/", view.getDataString());
    }

    @Test
    public void failureAndBadCallbackNames() {
        // openWeb without a url fails: the fail name and then the complete name are called, and
        // nothing is started.
        assertEquals(Arrays.asList("javascript:Hybrid.bad()", "javascript:Hybrid.done()"),
                call("qiuxun://openWeb?title=T&success=ok&fail=bad&complete=done"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // A callback name such as x();y or a..b makes the whole call silent, so not even
        // complete=done is loaded.
        assertEquals(0, call("qiuxun://openWeb?url=u&success=x();y&complete=done").size());
        assertEquals(0, call("qiuxun://openWeb?title=T&fail=a..b").size());
        // From here on, a started intent that no activity resolves throws. The browser open
        // therefore fails and only the fail callback runs, with no complete callback because none
        // was given.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(Arrays.asList("javascript:Hybrid.bad()"), call("qiuxun://navigateToBrowser?link=https%3A%2F%2Fb.test%2F&fail=bad"));
    }

    @Test
    public void protocolParsing() {
        // The # ends the value, so link reads L and success after it is dropped. %20 and %26
        // decode to a space and an ampersand inside title.
        GetShareJsBean bean = new GetShareJsBean("qiuxun://getShare?title=a%20b%26c&link=L#&success=ok");
        assertTrue(bean.isJsProtocal());
        assertEquals("getShare", bean.getAction());
        assertEquals("a b&c", bean.getTitle());
        assertEquals("L", bean.getLink());
        assertNull(bean.getSuccess());

        // A pair without = stops parsing: title before it is kept, while link and success after it
        // are not.
        bean = new GetShareJsBean("qiuxun://getShare?title=t&broken&link=L&success=ok");
        assertEquals("t", bean.getTitle());
        assertNull(bean.getLink());
        assertNull(bean.getSuccess());
        assertFalse(new GetShareJsBean("https://page.test/?success=ok").isJsProtocal());
        // A broken percent escape empties only its own value, and link after it is still read.
        bean = new GetShareJsBean("qiuxun://getShare?title=50%&link=L");
        assertEquals("", bean.getTitle());
        assertEquals("L", bean.getLink());
    }
}
