/*
 * Tests ShareCommonDialog on a bare FragmentActivity. WechatShareUtil's private api field is
 * swapped for a proxy that records each request passed to it. tap() shows a fresh dialog and
 * clicks one button, and withApi() installs the proxy around a block and puts the original back
 * afterwards. The tests cover friend and Moments shares with WeChat present, the browser option,
 * an image share's thumb through ImageShareTask, and the toast-only path when WeChat is absent.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.ixnoro.browser.dialog.ShareCommonDialog;
import com.ixnoro.browser.util.WechatShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The share dialog sends a WeChat webpage message to a friend or Moments, or opens the browser; an image share sends its thumb. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private static final String LINK = "https://news.test/a";
    /**
     * JUnit makes a new instance per test, so each test gets its own host activity and an empty
     * sent list.
     */
    private final FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<SendMessageToWX.Req> sent = new ArrayList<>();
    /**
     * Every call on the proxy casts its first argument to SendMessageToWX.Req and appends it to
     * sent, returning true. Any call it receives is therefore counted as a send.
     */
    private final IWXAPI recorder = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
            new Class<?>[]{IWXAPI.class}, (p, m, args) -> sent.add((SendMessageToWX.Req) args[0]));

    /**
     * Each tap shows a new dialog with the same title, content and LINK. Idling commits the
     * fragment transaction before the lookup by TAG, and idling again runs any work the click
     * posted.
     */
    private void tap(int id) {
        ShareCommonDialog.newInstance("标题", "内容", LINK).show(a.getSupportFragmentManager(), ShareCommonDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(ShareCommonDialog.TAG);
        f.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts the recorder into the singleton's private api field for the duration of run. The
     * original is restored in finally, so later tests see it even if run throws.
     */
    private void withApi(Runnable run) throws Exception {
        WechatShareUtil util = WechatShareUtil.getInstance();
        Field field = WechatShareUtil.class.getDeclaredField("api");
        field.setAccessible(true);
        Object real = util.getApi();
        field.set(util, recorder);
        try {
            run.run();
        } finally {
            field.set(util, real);
        }
    }

    @Test
    public void sharesToFriendMomentsAndBrowser() throws Exception {
        // Installing a package named com.tencent.mm with one signature makes the dialog treat
        // WeChat as present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(a.getPackageManager()).installPackage(wechat);
        withApi(() -> {
            tap(R.id.share_wechat);
            tap(R.id.share_moment);
        });
        // Two requests, one per button. Each carries LINK, the dialog's title and description, and
        // a non-empty thumb.
        assertEquals(2, sent.size());
        for (SendMessageToWX.Req req : sent) {
            assertEquals(LINK, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("标题", req.message.title);
            assertEquals("内容", req.message.description);
            assertTrue(req.message.thumbData.length > 0);
        }
        // Requests are recorded in click order: the friend share uses WXSceneSession, Moments uses
        // WXSceneTimeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);

        // The browser option needs no api. It starts ACTION_VIEW with LINK as the data.
        tap(R.id.share_browser);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
    }

    @Test
    public void imageShareSendsAThumbOfTheImage() throws Exception {
        // The task class is loaded by name and built through its no-arg constructor made
        // accessible. It is then driven as a Runnable.
        Constructor<?> make = Class.forName("com.ixnoro.browser.util.ImageShareTask").getDeclaredConstructor();
        make.setAccessible(true);
        Runnable task = (Runnable) make.newInstance();
        // Name and value pairs in one flat array: even indexes are field names, and the following
        // odd index is the value. imageUrl is a file URI to a drawable in the source tree,
        // resolved from the working directory.
        Object[] fields = {"api", recorder, "thumbSize", new WechatShareUtil.ThumbSize(), "util", WechatShareUtil.getInstance(),
                "imageUrl", new File("src/main/res/drawable-xhdpi/image_default.png").toURI().toString()};
        for (int i = 0; i < fields.length; i += 2) {
            Field field = task.getClass().getDeclaredField((String) fields[i]);
            field.setAccessible(true);
            field.set(task, fields[i + 1]);
        }
        // run() executes on the test thread, so the single request is already recorded when the
        // assertions follow.
        task.run();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).message.thumbData.length > 0);
    }

    @Test
    public void withoutWechatOnlyToasts() throws Exception {
        // No WeChat package is installed here. The toast is reset per button, so each assertion
        // sees only that button's toast, and the proxy must receive nothing.
        for (int id : new int[]{R.id.share_wechat, R.id.share_moment}) {
            ShadowToast.reset();
            withApi(() -> tap(id));
            assertEquals("您的手机未安装微信应用~", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, sent.size());
    }
}
