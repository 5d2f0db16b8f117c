/*
 * Receives share-panel events. When it is built with a router request code other than -1, it
 * forwards each event to the waiting Router callback as a small map keyed by ShareResultKey
 * constants. On a successful photo or circle share it also records a tracking event through
 * BuryManager, using the car id and share URL held in CacheDataUtil. It then clears both cached
 * values so the next share starts without them. If the cache was not filled before the result
 * arrives, the event goes out without carId or shareUrl, because BuryManager drops empty values.
 */
package com.lanvitor.android.sdk.pureshare.open.shareimp;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.open.tool.CacheDataUtil;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享面板自定义事件回调处理
 */
public class ShareResultCallBackImp implements IShareResultCallBack {

    /**
     * -1 means no router caller is waiting, and both callbacks skip the Router step in that case.
     */
    private int mRequestCode;

    /**
     * Key names for the maps passed to Router.invokeCallback; whoever receives the callback reads
     * the values by these names.
     */
    public interface ShareResultKey {
        String KEY_SHARE_PLATFORM = "sharePlatform";
        String KEY_SHARE_RESULT = "shareResult";
        String KEY_SHARE_TITLE = "shareTitle";
    }

    public ShareResultCallBackImp() {
        this.mRequestCode = -1;
    }

    /**
     * @param requestCode RouterCallback, routerURL中传入
     */
    public ShareResultCallBackImp(int requestCode) {
        this.mRequestCode = requestCode;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * @param shareModel
     * @param operationType 平台code，详情 {@link ShareOperationType}
     * @param shareResult   分享结果, 1-->成功, 其他-->失败
     */
    @Override
    public void onShareSocialResult(ShareModel shareModel, ShareOperationType operationType, int shareResult) {
        //传递了mRequestCode!=-1时，通过Router回调分享结果
        if (mRequestCode != -1){
            // Only the platform type and the result code are put here; the title travels
            // separately through onShareTitleChanged.
            Map<String,Object> methodResult = new HashMap(3);
            methodResult.put(ShareResultKey.KEY_SHARE_PLATFORM, operationType.getType());
            methodResult.put(ShareResultKey.KEY_SHARE_RESULT, shareResult);
            //这里返回分享的状态信息
            Router.invokeCallback(mRequestCode,methodResult);
        }
        // Tracking runs whether or not a request code was given. Only shareResult 1 counts as
        // success, so a result of 0 on TYPE_CIRCLE records nothing and leaves the cached car id
        // and URL in place.
        switch(operationType.getType()) {
            case ShareOperationType.TYPE_PHOTO:
                if (shareResult == 1) {
                    BuryManager.bury(BuryManager.DFC_MEITU_SHARE_CIRCLE_SUCCESS,
                            CacheDataUtil.getCachedCarId(),
                            CacheDataUtil.getCachedShareUrl());
                    // The cache is cleared only after the event is sent, so a later share cannot
                    // report this share's car id or URL.
                    CacheDataUtil.removeCachedCarId();
                    CacheDataUtil.removeCachedShareUrl();
                }
                break;
            case ShareOperationType.TYPE_CIRCLE:
                if (shareResult == 1) {
                    BuryManager.bury(BuryManager.SHARE_CIRCLE_SUCCESS,
                            CacheDataUtil.getCachedCarId(),
                            CacheDataUtil.getCachedShareUrl());
                    CacheDataUtil.removeCachedCarId();
                    CacheDataUtil.removeCachedShareUrl();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param shareTitle 分享标题
     * @param pageUrl    当前分享面板来源的H5页面URL
     */
    @Override
    public void onShareTitleChanged(String shareTitle, String pageUrl) {
        //传递了mRequestCode!=-1时，通过Router回调新标题
        if (mRequestCode != -1){
            Map<String,Object> result = new HashMap(1);
            result.put(ShareResultKey.KEY_SHARE_TITLE,shareTitle);
            // Title changes are only forwarded when a request code was given; nothing is tracked
            // or cached for them.
            Router.invokeCallback(mRequestCode,result,false);
        }
    }
}
