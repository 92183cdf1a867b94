/*
 * Shares web pages to WeChat through one shared instance that lazily creates and registers the
 * IWXAPI client. It also provides the thumbnail and transaction-id helpers that ImageShareTask
 * uses. A share builds a WXMediaMessage and attaches a square JPEG thumbnail from compressToThumb.
 * It then wraps the message in a request with a time-based transaction id and a scene, and calls
 * sendReq.
 */
package com.ixnoro.browser.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ixnoro.browser.app.App;
import com.ixnoro.browser.wxapi.WXConstants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WechatShareUtil {
    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and class initialization
     * makes that construction happen once, even across threads.
     */
    private static class SingletonHolder {
        private static WechatShareUtil INSTANCE = new WechatShareUtil();
    }

    public static WechatShareUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private WechatShareUtil() {
    }

    /**
     * Appends the current epoch milliseconds to the type, so "webpage" gives "webpage" followed by
     * the millisecond count; null gives the bare count. Two calls with the same type in the same
     * millisecond yield the same id.
     */
    final String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
            : type + System.currentTimeMillis();
    }

    private IWXAPI api;

    public void initApi() {
        api = WXAPIFactory.createWXAPI(App.getContext(), WXConstants.APP_ID, true);
        api.registerApp(WXConstants.APP_ID);
    }

    public IWXAPI getApi() {
        // Creates the client on first use; calling initApi directly creates and registers a new
        // one.
        if (api == null) {
            initApi();
        }
        return api;
    }

    /**
     * 根据URL分享跳转界面
     *
     * @param url     跳转链接
     * @param logo    分享图标
     * @param title   分享标题
     * @param content 分享描述
     * @param how     发送方式 0分享到朋友圈 其他值分享到朋友
     * @param api
     */
    public void shareWebpage(String url, Bitmap logo, String title, String content, int how,
                             IWXAPI api) {
        // Only http and https URLs pass; null, empty or any other scheme throws before anything is
        // built.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            throw new IllegalArgumentException("非法的网络资源路径");
        }
        if (api == null) {
            throw new NullPointerException("IWXAPI=null 非法空指针");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (!TextUtils.isEmpty(title)) {
            msg.title = title;
        }
        if (!TextUtils.isEmpty(content)) {
            msg.description = content;
        }
        // logo must not be null, and it is recycled here, so the caller cannot draw it afterwards.
        msg.thumbData = compressToThumb(logo, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = how == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req
            .WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 图像裁剪为正方形并压缩为JPEG
     *
     * @param dataBitmap 原始图像
     * @param recycle    是否释放原始图像
     * @return JPEG字节数组
     */
    public static byte[] compressToThumb(Bitmap dataBitmap, boolean recycle) {
        // Both branches set w and h to the shorter side, so the result is the top-left square of
        // the image: a 300x200 bitmap gives a 200x200 crop of its left part.
        int w = dataBitmap.getWidth(), h = dataBitmap.getWidth();
        if (dataBitmap.getHeight() > dataBitmap.getWidth()) {
            w = dataBitmap.getWidth();
            h = dataBitmap.getWidth();
        } else {
            h = dataBitmap.getHeight();
            w = dataBitmap.getHeight();
        }
        // RGB_565 has no alpha channel, which JPEG cannot store anyway.
        Bitmap thumbBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumbBitmap);
        canvas.drawBitmap(dataBitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
        if (recycle) {
            dataBitmap.recycle();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        thumbBitmap.recycle();
        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            h = dataBitmap.getHeight();
            w = dataBitmap.getHeight();
        }
        return bytes;
    }

    /**
     * 分享平台区分
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WXSendWay {
    }

    /**
     * Target size, 150x150, that ImageShareTask scales the downloaded image to before it is
     * cropped and compressed.
     */
    public static class ThumbSize {
        private int width = 150, height = 150;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
