/*
 * Builds a WeChat image share request and sends it on whatever thread runs it. The caller fills in
 * the package-visible fields first. run() then downloads the image at imageUrl, scales it to
 * thumbSize and turns it into a JPEG thumbnail, and hands a SendMessageToWX request to api. Any
 * failure along the way is printed and nothing is sent.
 */
package com.ixnoro.browser.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.net.URL;

class ImageShareTask implements Runnable {
    IWXAPI api;
    WechatShareUtil.ThumbSize thumbSize;
    String imageUrl;
    int scene;
    WechatShareUtil util;

    @Override
    public void run() {
        try {
            // 初始化一个WXImageObject对象，填写url
            WXImageObject imgObj = new WXImageObject();
            imgObj.imagePath = imageUrl;
            // 用WXImageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            //从网络请求bitmap
            InputStream input = new URL(imageUrl).openStream();
            Bitmap source = BitmapFactory.decodeStream(input);
            input.close();
            // 设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(source, thumbSize.getWidth(), thumbSize
                .getHeight(), true);
            source.recycle();
            msg.thumbData = WechatShareUtil.compressToThumb(thumbBmp, true);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = util.buildTransaction("img");
            req.message = msg;
            // scene 0 selects the timeline; any other value selects a one-to-one chat.
            req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX
                .Req.WXSceneSession;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
