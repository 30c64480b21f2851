/*
 * Turns text, a drawable resource, a Base64 image or a web page into a WeChat Open SDK message and
 * sends it through one shared IWXAPI. Callers first get the singleton with getInstance, build a
 * ShareContent with one of the getShareContent methods, then pass it to shareByWebchat, which
 * dispatches on the concrete type. returnBitMap is a separate path that always posts to Moments.
 * Every path ends in sendReq, which stamps a transaction id and picks the scene.
 */
package com.obdetec.project.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.obdetec.project.Contants.Contants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a text, a picture or a web page to WeChat through the WeChat Open SDK.
 * Scene 0 sends to a chat (WXSceneSession), scene 1 posts to Moments (WXSceneTimeline).
 */
public class WechatShareManager {

    /**
     * Thumbnails are always scaled to a 150x150px square, so a picture that is not square gets
     * stretched.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static WechatShareManager mInstance;

    private Context mContext;
    private IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        // The singleton keeps the application context, so it holds no reference to a caller's
        // activity.
        mContext = context.getApplicationContext();
        mWXApi = WXAPIFactory.createWXAPI(mContext, Contants.APP_ID, true);
        // The app must be registered under APP_ID before WeChat will accept requests from this
        // API.
        mWXApi.registerApp(Contants.APP_ID);
    }

    /**
     * synchronized keeps two threads from building two instances. A context passed after the first
     * call is ignored.
     */
    public static synchronized WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    public ShareContent getShareContentText(String content) {
        return new ShareContentText(content);
    }

    public ShareContent getShareContentPicture(int pictureResource) {
        return new ShareContentPicture(pictureResource);
    }

    public ShareContent getShareContentWebpag(String title, String content, String url, int pictureResource) {
        return new ShareContentWebpage(title, content, url, pictureResource);
    }

    /**
     * Sends the content to WeChat; scene 0 is a chat, 1 is Moments.
     */
    public void shareByWebchat(ShareContent shareContent, int shareType) {
        // Content of any other type, or null, matches no branch and is silently not sent.
        if (shareContent instanceof ShareContentText) {
            shareText((ShareContentText) shareContent, shareType);
        } else if (shareContent instanceof ShareContentPicture) {
            sharePicture(((ShareContentPicture) shareContent).getPictureResource(), shareType);
        } else if (shareContent instanceof ShareContentWebpage) {
            shareWebPage((ShareContentWebpage) shareContent, shareType);
        }
    }

    /**
     * Decodes a Base64 picture (a "data:...;base64," prefix is allowed) and posts it to Moments.
     */
    public void returnBitMap(String base64) {
        if (base64 == null) {
            return;
        }
        int comma = base64.indexOf(",");
        // A data URI prefix such as "data:image/png;base64," is dropped by keeping only the text
        // after the first comma. Text without the "data:" start is decoded whole.
        if (base64.startsWith("data:") && comma >= 0) {
            base64 = base64.substring(comma + 1);
        }
        // Input that is not valid Base64 makes decode throw IllegalArgumentException, which this
        // method does not catch.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Bytes that are not a decodable image give null, and nothing is shared.
        if (bitmap == null) {
            return;
        }
        shareBitmap(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareText(ShareContentText content, int shareType) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = content.getContent();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The description repeats the text itself.
        msg.description = content.getContent();
        sendReq("text", msg, shareType);
    }

    private void sharePicture(int pictureResource, int shareType) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), pictureResource);
        if (bitmap == null) {
            return;
        }
        shareBitmap(bitmap, shareType);
    }

    private void shareBitmap(Bitmap bitmap, int shareType) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is made from the full picture, while the full bitmap travels in the
        // WXImageObject.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.setThumbImage(thumb);
        sendReq("img", msg, shareType);
    }

    private void shareWebPage(ShareContentWebpage content, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.getURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.getTitle();
        msg.description = content.getContent();
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), content.getPictureResource());
        if (bitmap != null) {
            // A resource that cannot be decoded just leaves the page without a thumbnail; the
            // share still goes out.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        sendReq("webpage", msg, shareType);
    }

    private void sendReq(String type, WXMediaMessage msg, int shareType) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixing the type to the current milliseconds gives each request a distinct transaction
        // id, such as "img" followed by the time.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects Moments; 0 and any other value, such as 2 or -1, send to a chat.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }

    /**
     * What can be shared: a text, a picture resource or a web page.
     */
    public abstract static class ShareContent {
    }

    /**
     * Text shared as both the text object and the message description.
     */
    public static class ShareContentText extends ShareContent {
        private String content;

        public ShareContentText(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * A drawable resource id, decoded only at send time.
     */
    public static class ShareContentPicture extends ShareContent {
        private int pictureResource;

        public ShareContentPicture(int pictureResource) {
            this.pictureResource = pictureResource;
        }

        public int getPictureResource() {
            return pictureResource;
        }
    }

    /**
     * Title, description, link and thumbnail resource for a web-page share.
     */
    public static class ShareContentWebpage extends ShareContent {
        private String title;
        private String content;
        private String url;
        private int pictureResource;

        public ShareContentWebpage(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getURL() {
            return url;
        }

        public int getPictureResource() {
            return pictureResource;
        }
    }
}
