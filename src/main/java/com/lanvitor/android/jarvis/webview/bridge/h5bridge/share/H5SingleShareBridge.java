/*
 * Turns the page's single share request into one of five typed share payloads, chosen by its share
 * type. It sends that payload, with the target platform, through the router to the sharing module.
 * onTriggered dispatches on type 0–4 to a builder that copies the relevant fields from
 * H5SingleShareItem into a fresh item. Every builder ends in dealShare, which uses its key both as
 * the router action and as the payload's map key. Unknown types do nothing, and the JS callback is
 * never used.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.share;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.H5SingleShareItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareBeautyItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareLinkItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareMultiImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.SharePicItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareTextItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

public class H5SingleShareBridge extends JarvisWebviewJsBridge<H5SingleShareItem, Void> {

    /**
     * Used only as the prefix of the error log in dealShare.
     */
    private static String tag = H5SingleShareBridge.class.getSimpleName();

    /**
     * Compared against getSharetype; e.g. a value of 2 selects the link share.
     */
    private static final int SHARE_PIC_TYPE = 0x00;
    private static final int SHARE_TEXT_TYPE = 0x01;
    private static final int SHARE_LINK_TYPE = 0x02;
    private static final int SHARE_BEAUTY_TYPE = 0x03;
    private static final int SHARE_MUlTI_TYPE = 0x04;

    private static final String H5_SINGLE_SHARE_BRIDGE = "H5SingleShareBridge";
    /**
     * Each of these strings serves as both the router action and the key under which the payload
     * is put.
     */
    private static final String SHARE_PIC = "sharePic";
    private static final String SHARE_BEAUTY = "shareBeauty";
    private static final String SHARE_TEXT = "shareText";
    private static final String SHARE_LINK = "shareLink";
    private static final String SHARE_MULTI_IMAGE = "shareMultiImage";
    private static final String PLATFORM = "platform";
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";


    @Override
    public void onTriggered(JarvisWebviewFragment jarvisWebviewFragment, String arg, H5SingleShareItem h5SingleShareItem, JsToNativeCallBack<Void> jsToNativeCallBack) {

        // Any share type outside 0–4 matches no branch and is ignored without any reply.
        if (h5SingleShareItem.getSharetype() == SHARE_PIC_TYPE) {
            dealSharePic(jarvisWebviewFragment, h5SingleShareItem);
        } else if (SHARE_TEXT_TYPE == h5SingleShareItem.getSharetype()) {
            dealShareText(jarvisWebviewFragment, h5SingleShareItem);
        } else if (SHARE_LINK_TYPE == h5SingleShareItem.getSharetype()) {
            dealShareLink(jarvisWebviewFragment, h5SingleShareItem);
        } else if (SHARE_BEAUTY_TYPE == h5SingleShareItem.getSharetype()) {
            dealShareBeauty(jarvisWebviewFragment, h5SingleShareItem);
        } else if (SHARE_MUlTI_TYPE == h5SingleShareItem.getSharetype()) {
            dealShareMulti(jarvisWebviewFragment, h5SingleShareItem);
        }
    }

    private void dealSharePic(JarvisWebviewFragment jarvisWebviewFragment, H5SingleShareItem h5SingleShareItem) {
        SharePicItem sharePicItem = new SharePicItem();
        // An image share carries only the full image and the thumbnail.
        sharePicItem.setFullImage(h5SingleShareItem.getShareFullImage());
        sharePicItem.setThumbnailImage(h5SingleShareItem.getShareThumbnailImage());
        dealShare(jarvisWebviewFragment, h5SingleShareItem.getPlatform(), sharePicItem, SHARE_PIC);
    }

    private void dealShareText(JarvisWebviewFragment jarvisWebviewFragment, H5SingleShareItem h5SingleShareItem) {
        ShareTextItem shareTextItem = new ShareTextItem();
        shareTextItem.setText(h5SingleShareItem.getShareText());
        dealShare(jarvisWebviewFragment, h5SingleShareItem.getPlatform(), shareTextItem, SHARE_TEXT);
    }

    private void dealShareLink(JarvisWebviewFragment jarvisWebviewFragment, H5SingleShareItem h5SingleShareItem) {
        // A link share copies title, content, target URL and image URL; the other fields of the
        // request are ignored.
        ShareLinkItem shareLinkItem = new ShareLinkItem();
        shareLinkItem.setTitle(h5SingleShareItem.getTitle());
        shareLinkItem.setContent(h5SingleShareItem.getContent());
        shareLinkItem.setUrl(h5SingleShareItem.getUrl());
        shareLinkItem.setImageUrl(h5SingleShareItem.getImageUrl());
        dealShare(jarvisWebviewFragment, h5SingleShareItem.getPlatform(), shareLinkItem, SHARE_LINK);
    }

    private void dealShareBeauty(JarvisWebviewFragment jarvisWebviewFragment, H5SingleShareItem h5SingleShareItem) {
        ShareBeautyItem shareBeautyItem = new ShareBeautyItem();
        shareBeautyItem.setCarId(h5SingleShareItem.getCarId());
        // If reading or setting the images throws, the item is still shared with the remaining
        // fields and imgs left unset.
        try {
            shareBeautyItem.setImgs(h5SingleShareItem.getImgs());
        } catch (Exception e) {
            e.printStackTrace();
        }

        shareBeautyItem.setBrand(h5SingleShareItem.getBrand());
        shareBeautyItem.setAvatarUrl(h5SingleShareItem.getAvatarUrl());
        shareBeautyItem.setCarUrl(h5SingleShareItem.getCarUrl());
        shareBeautyItem.setDate(h5SingleShareItem.getDate());
        shareBeautyItem.setMile(h5SingleShareItem.getMile());
        shareBeautyItem.setSeries(h5SingleShareItem.getSeries());
        shareBeautyItem.setPrice(h5SingleShareItem.getPrice());
        dealShare(jarvisWebviewFragment, h5SingleShareItem.getPlatform(), shareBeautyItem, SHARE_BEAUTY);
    }

    /**
     * Copies the same fields as the beauty share; only the item type and the action key differ.
     */
    private void dealShareMulti(JarvisWebviewFragment jarvisWebviewFragment, H5SingleShareItem h5SingleShareItem) {
        ShareMultiImageItem shareMultiImageItem = new ShareMultiImageItem();
        shareMultiImageItem.setCarId(h5SingleShareItem.getCarId());
        try {
            shareMultiImageItem.setImgs(h5SingleShareItem.getImgs());
        } catch (Exception e) {
            e.printStackTrace();
        }

        shareMultiImageItem.setBrand(h5SingleShareItem.getBrand());
        shareMultiImageItem.setAvatarUrl(h5SingleShareItem.getAvatarUrl());
        shareMultiImageItem.setCarUrl(h5SingleShareItem.getCarUrl());
        shareMultiImageItem.setDate(h5SingleShareItem.getDate());
        shareMultiImageItem.setMile(h5SingleShareItem.getMile());
        shareMultiImageItem.setSeries(h5SingleShareItem.getSeries());
        shareMultiImageItem.setPrice(h5SingleShareItem.getPrice());
        dealShare(jarvisWebviewFragment, h5SingleShareItem.getPlatform(), shareMultiImageItem, SHARE_MULTI_IMAGE);
    }

    /**
     * The payload is passed as Object because each builder hands over a different item type. For
     * example, SHARE_LINK yields create(bridge name, "shareLink").put("shareLink", linkItem).
     */
    private void dealShare(JarvisWebviewFragment jarvisWebviewFragment, int platform, Object object, String key) {
        try {
            List<Integer> routerCallBackList = jarvisWebviewFragment.getRouterCallBackList();
            FragmentActivity activity = jarvisWebviewFragment.getLifecycleActivity();
            // Without a callback list or a live activity the share is silently skipped.
            if (routerCallBackList != null && activity != null) {
                IntellijCallUtil.safeIntellijCall(
                        IntellijCall.create(H5_SINGLE_SHARE_BRIDGE, key)
                                .put(ROUTER_CALLBACK_LIST, routerCallBackList)
                                .put(PLATFORM, platform)
                                .put(key, object),
                        activity);
            }
        } catch (Exception e) {
            // Failures are only logged by message; the page is not notified.
            LogUtil.instance().e(tag + "->onShareMultiImageImmediately", e.getMessage());
        }
    }

    @Override
    public String nameOfBridge() {
        return H5_SINGLE_SHARE_BRIDGE;
    }
}
