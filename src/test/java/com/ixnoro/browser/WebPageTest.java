/*
 * Tests SimpleWebActivity. open() starts it through its own start() helper with a title and URL,
 * builds the activity from the intent that helper produced and returns the WebView's shadow. The
 * tests drive the WebViewClient and WebChromeClient callbacks directly and check the title bar
 * children, back handling, the error view and retry, the share dialog and JavaScript confirm
 * dialogs. Fields a and web are set by open() and read by bar() and confirm().
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.dialog.ShareCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

/** The web page loads with the app header, follows links, recovers from errors, shares and confirms. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static final String URL = "https://news.test/a";
    private SimpleWebActivity a;
    private WebView web;

    /**
     * Building from the intent that start() actually produced means the test sees the real extras.
     */
    private ShadowWebView open() {
        Application app = RuntimeEnvironment.getApplication();
        SimpleWebActivity.start(app, "新闻", URL);
        a = Robolectric.buildActivity(SimpleWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        web = a.findViewById(R.id.web_view);
        return shadowOf(web);
    }

    /**
     * Child i of the title bar. Child 0 goes back, child 1 is gone on the first page and visible
     * once back is possible, child 2 shows the title and child 3 opens sharing.
     */
    private View bar(int i) {
        return ((ViewGroup) a.findViewById(R.id.title_bar)).getChildAt(i);
    }

    @Test
    public void loadsWithHeaderFollowsLinksAndGoesBack() {
        ShadowWebView w = open();
        assertEquals(URL, w.getLastLoadedUrl());
        // The first load carries exactly one extra header, and mixed content is never allowed.
        assertEquals(Collections.singletonMap("qx_user_agent", "acmebro_android"), w.getLastAdditionalHttpHeaders());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = w.getWebViewClient();
        // After the first page finishes, the title stays the one from the intent.
        client.onPageFinished(web, URL);
        assertEquals("新闻", ((TextView) bar(2)).getText().toString());
        assertEquals(View.GONE, bar(1).getVisibility());

        String link = "https://news.test/b";
        // Returning false lets the WebView load the link in place rather than handing it
        // elsewhere.
        assertFalse(client.shouldOverrideUrlLoading(web, link));
        web.loadUrl(link);
        // The shadow keeps no history, so back is made possible by hand.
        w.setCanGoBack(true);
        client.onPageFinished(web, link);
        // Once back is possible, the title follows the page's own title.
        assertEquals(web.getTitle(), ((TextView) bar(2)).getText().toString());
        assertEquals(View.VISIBLE, bar(1).getVisibility());

        // Back goes back in history while possible and finishes the activity once it is not.
        bar(0).performClick();
        assertEquals(1, w.getGoBackInvocations());
        assertFalse(a.isFinishing());
        w.setCanGoBack(false);
        bar(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void loadErrorRetriesOnlyWithNetwork() {
        ShadowWebView w = open();
        a.findViewById(R.id.title_bar).setVisibility(View.GONE);
        // The WebView is hidden while a page loads and shown again when it finishes.
        w.getWebViewClient().onPageStarted(web, URL, null);
        assertFalse(web.isShown());
        w.getWebViewClient().onPageFinished(web, URL);
        assertTrue(web.isShown());

        // An error for a URL followed by its finish shows the error image and keeps the WebView
        // hidden.
        w.getWebViewClient().onReceivedError(web, -2, "down", "https://news.test/x");
        w.getWebViewClient().onPageFinished(web, "https://news.test/x");
        View retry = a.findViewById(R.id.error_image);
        assertTrue(retry.isShown());
        assertFalse(web.isShown());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, retry only toasts and loads nothing, so the last loaded URL
        // stays URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        retry.performClick();
        assertEquals(a.getString(R.string.http_internet_exception_connect), ShadowToast.getTextOfLatestToast());
        assertEquals(URL, w.getLastLoadedUrl());
        shadowOf(cm).setActiveNetworkInfo(net);
        // With the network back, retry reloads the URL that failed, not the first one.
        retry.performClick();
        assertEquals("https://news.test/x", w.getLastLoadedUrl());
    }

    @Test
    public void moreOpensShareAndJsConfirmAnswers() {
        ShadowWebView w = open();
        // Child 3 adds the share dialog under ShareCommonDialog.TAG.
        bar(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(ShareCommonDialog.TAG));

        // The positive button confirms the result, and the negative button cancels it.
        JsResult yes = confirm(w, android.R.id.button1);
        assertTrue(yes.getResult());
        assertFalse(shadowOf(yes).wasCancelled());
        assertTrue(shadowOf(confirm(w, android.R.id.button2)).wasCancelled());
        // Dismissing the dialog without a button also cancels the result.
        JsResult back = new JsResult(r -> { });
        w.getWebChromeClient().onJsConfirm(web, URL, "确定离开?", back);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(back).wasCancelled());
    }

    /**
     * onJsConfirm must return true, meaning the page's confirm is handled by the app's own dialog,
     * which shows the message. The given button is clicked and the looper drained before the
     * result is returned.
     */
    private JsResult confirm(ShadowWebView w, int button) {
        JsResult result = new JsResult(r -> { });
        assertTrue(w.getWebChromeClient().onJsConfirm(web, URL, "确定离开?", result));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("确定离开?", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
