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

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Job 13: the share dialog sends a WeChat webpage message to a friend or Moments, or opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private static final String LINK = "https://news.test/a";
    private final FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<SendMessageToWX.Req> sent = new ArrayList<>();

    private void tap(int id) {
        ShareCommonDialog.newInstance("标题", "内容", LINK).show(a.getSupportFragmentManager(), ShareCommonDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(ShareCommonDialog.TAG);
        f.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void withApi(Runnable run) throws Exception {
        WechatShareUtil util = WechatShareUtil.getInstance();
        Field field = WechatShareUtil.class.getDeclaredField("api");
        field.setAccessible(true);
        Object real = util.getApi();
        field.set(util, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, args) -> sent.add((SendMessageToWX.Req) args[0])));
        try {
            run.run();
        } finally {
            field.set(util, real);
        }
    }

    @Test
    public void sharesToFriendMomentsAndBrowser() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(a.getPackageManager()).installPackage(wechat);
        withApi(() -> {
            tap(R.id.share_wechat);
            tap(R.id.share_moment);
        });
        assertEquals(2, sent.size());
        for (SendMessageToWX.Req req : sent) {
            assertEquals(LINK, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("标题", req.message.title);
            assertEquals("内容", req.message.description);
            assertTrue(req.message.thumbData.length > 0);
        }
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);

        tap(R.id.share_browser);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
    }

    @Test
    public void withoutWechatOnlyToasts() throws Exception {
        for (int id : new int[]{R.id.share_wechat, R.id.share_moment}) {
            ShadowToast.reset();
            withApi(() -> tap(id));
            assertEquals("您的手机未安装微信应用~", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, sent.size());
    }
}
