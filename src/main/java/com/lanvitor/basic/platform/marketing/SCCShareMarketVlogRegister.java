/*
 * Registers, under the key "SCCVlog", one view provider and three click actions on the given
 * SCCMarkingShare as soon as this object is built. The provider builds a ShareEmptyView from the
 * params map and stores the share URLs and the video path on it. Each action later finds that same
 * view through getMarketVlogView and reads the path and URL back. The two WeChat actions save the
 * video to the album, open WeChat, record a tracking event and an analysis entry, report success
 * through routerCallback and finish the callback. The save action shows a toast instead of opening
 * WeChat.
 */
package com.lanvitor.basic.platform.marketing;

import android.content.Context;
import android.view.View;

import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.ui.ShareEmptyView;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.marketing.utils.AlbumUtils;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.support.marketMultiPic.utils.WeChatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SCCShareMarketVlogRegister extends SCCShareRegister {

    /**
     * All registration runs inside the constructor, so the providers and actions exist on
     * sccMarkingShare from the moment this object is created; super keeps the context and share
     * object for getContext, mContext and getParams.
     */
    public SCCShareMarketVlogRegister(final Context context, final SCCMarkingShare sccMarkingShare) {
        super(context, sccMarkingShare);
        ///////////////营销视频视图注册


        sccMarkingShare.registerViewProvider("SCCVlog" , new ViewProvider() {

            @Override
            public View onCreateView(Context context, View contentView, Map<String, Object> params) {
                // A fresh view is built on each onCreateView call, and the actions always read
                // from whichever view the provider last reports as created.
                final ShareEmptyView marketVlogView = new ShareEmptyView(context);

                //数据设置
                sccMarkingShare.carIds = (List<String>) params.get("carIds");
                //shareUrl处理

                if(params.containsKey("shareUrl") && params.containsKey("blurShareUrl")) {
                    // Both keys must be present: if only one of shareUrl or blurShareUrl is in
                    // params, neither is set and getShareUrl returns whatever the view holds by
                    // default.
                    marketVlogView.setShareUrl((String)params.get("shareUrl") , (String)params.get("blurShareUrl"));//传入shareUrl和 blurUrl 用于分享
                }
                // Without a videoPath entry the path stays unset, and the actions below still pass
                // whatever getVideoPath returns to AlbumUtils.addToAlbum.
                if(params.containsKey("videoPath")) {
                    marketVlogView.setVideoPath((String)params.get("videoPath"));
                }
                return marketVlogView;
            }
        });


        //注册微信session handler

        sccMarkingShare.registerAction("SCCVlog", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer container, String action, final OnActionFinishCallback callBack) {
                // A null result means the provider is missing or its view is not a ShareEmptyView;
                // the click then does nothing at all, with no router report and no onFinish.
                final ShareEmptyView marketVlog = getMarketVlogView();
                if (marketVlog != null) {
                    final String videoPath = marketVlog.getVideoPath() ;
                    //存入相册
                    AlbumUtils.addToAlbum(getContext() , videoPath );
                    // The album write is issued before WeChat is launched.
                    WeChatUtils.openWeChat(mContext);


                    // The tracking payload carries only the share URL; the event name identifies
                    // this as the friends share.
                    Map<String , Object> bury = new HashMap<>();

                    bury.put("shareUrl" , marketVlog.getShareUrl());
                    BuryUtils.addBury(mContext , "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_TO_FRIENDS_C" , bury);//埋点
                    //analysis
                    sccMarkingShare.shareAnalysis(marketVlog.getShareUrl(), "SCCVlog", "SCCMSWechatSession");

                    // Success is reported unconditionally, since nothing here observes whether the
                    // user actually shares inside WeChat.
                    routerCallback("SCCVlog", "SCCMSWechatSession", true);

                    // The base class's params map is what the caller receives when the share
                    // finishes.
                    callBack.onFinish(getParams());
                }
            }
        });



        //注册微信朋友圈

        sccMarkingShare.registerAction("SCCVlog", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer container, String action, final OnActionFinishCallback callBack) {
                // Same flow as the session action apart from the event name and action key, and
                // here routerCallback runs before shareAnalysis.
                final ShareEmptyView marketVlog = getMarketVlogView();
                if (marketVlog != null) {
                    final String videoPath = marketVlog.getVideoPath() ;
                    //存入相册
                    AlbumUtils.addToAlbum(getContext() , videoPath );
                    WeChatUtils.openWeChat(mContext);


                    Map<String , Object> bury = new HashMap<>();

                    bury.put("shareUrl" , marketVlog.getShareUrl());
                    BuryUtils.addBury(mContext , "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_TO_PYQ_C" , bury);//埋点
                    routerCallback("SCCVlog", "SCCMSWechatTimeline", true);
                    //analysis
                    sccMarkingShare.shareAnalysis(marketVlog.getShareUrl(), "SCCVlog", "SCCMSWechatTimeline");

                    callBack.onFinish(getParams());

                }
            }
        });


        //注册save to 视频

        sccMarkingShare.registerAction("SCCVlog", "SCCMSSaveToShare", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer container, String action, OnActionFinishCallback callBack) {
                // The save flow copies the video to the album and confirms with a toast, but does
                // not open WeChat and does not call callBack.onFinish.
                final ShareEmptyView marketVlog = getMarketVlogView();
                if (marketVlog != null) {
                    final String videoPath = marketVlog.getVideoPath() ;
                    //存入相册
                    AlbumUtils.addToAlbum(getContext() , videoPath );
                    MarketToast.show(mContext,"保存成功");

                    // Success is reported right after the album call, and the analysis and
                    // tracking event follow it.
                    routerCallback("SCCVlog", "SCCMSSaveToShare", true);
                    //analysis
                    sccMarkingShare.shareAnalysis(marketVlog.getShareUrl(), "SCCVlog", "SCCMSSaveToShare");
                    Map<String , Object> bury = new HashMap<>();
                    bury.put("shareUrl",marketVlog.getShareUrl());
                    BuryUtils.addBury(mContext , "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_SAVE_C" , bury);


                }
            }
        });


    }

    /**
     * Returns the view built by the "SCCVlog" provider, or null when no provider is registered, no
     * view was created yet, or the created view is another type.
     */
    private ShareEmptyView getMarketVlogView() {

        ViewProvider viewProvider = sccMarkingShare.getViewProvider("SCCVlog");
        if (viewProvider != null) {
            View createdView = viewProvider.getCreatedView();
            if (createdView instanceof ShareEmptyView) {
                return (ShareEmptyView) createdView;
            }
        }
        return null;
    }
}
