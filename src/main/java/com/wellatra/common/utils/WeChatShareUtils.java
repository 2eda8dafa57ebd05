/*
 * Shares a bitmap as an image message through the WeChat open SDK, to either a chat session or the
 * timeline. The two public methods pick the scene, and shareBitmap builds the message with a
 * thumbnail and a timestamp-based transaction id. appId is static and read on every call, so an
 * assignment affects all later shares.
 */
package com.wellatra.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareUtils {
    public static   String  appId = "";
    private static void shareBitmap(final Context context, final Bitmap bmp, int type) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // Returns silently when the installed app reports a supported API level below this
        // threshold; the caller gets no signal.
        if (!isApiSupported(api)) {
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is always scaled to 150x150 with filtering, whatever the source's aspect
        // ratio.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.thumbData = CommonUtils.bitmapToByteArray(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = type;
        api.sendReq(req);
    }

    private static String buildTransactionId(String type) {
        // Produces "img" followed by the current millisecond count; a null type gives the bare
        // count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    private static boolean isApiSupported(IWXAPI api) {
        return api.getWXAppSupportAPI() >= 553779201;
    }

    public static void shareToTimeline(Context context, Bitmap bmp) {
        // scene 1: timeline
        shareBitmap(context, bmp, 1);
    }

    public static void shareToSession(Context context, Bitmap bmp) {
        // scene 0: chat session
        shareBitmap(context, bmp, 0);
    }

}
