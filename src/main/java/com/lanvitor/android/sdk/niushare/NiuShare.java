/*
 * Holds the process-wide share configuration. A lazily created singleton keeps the share and
 * poster ShareParam objects, the result callback and a registry of ExtraAction handlers keyed by
 * channel strings. setDefShareSocial must run before show, because show hands
 * shareConstructorParam to ShareDelegate to build and display the share panel. OperationFactory
 * looks up ExtraAction entries by type name to label custom operations. A separate static
 * PosterData slot is shared through its getter and setter, independent of the singleton.
 */
package com.lanvitor.android.sdk.niushare;

import android.content.Context;
import android.view.View;

import com.lanvitor.android.marketing.tangramui.TangramUI;
import com.lanvitor.android.sdk.niushare.action.ChannelsConverter;
import com.lanvitor.android.sdk.niushare.action.MoreAction;
import com.lanvitor.android.sdk.niushare.action.PosterAction;
import com.lanvitor.android.sdk.niushare.action.PosterWechatAction;
import com.lanvitor.android.sdk.niushare.action.PosterWechatCircleAction;
import com.lanvitor.android.sdk.niushare.action.WechatCircleAction;
import com.lanvitor.android.sdk.niushare.action.WechatFriendAction;
import com.lanvitor.android.sdk.niushare.action.WechatMiniProgramAction;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.niushare.poster.bean.PosterData;
import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NiuShare {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static NiuShare sInstance;

    public ShareParam mPosterParam;
    public ShareParam shareConstructorParam;
    public IShareResultCallBack mShareResultCallBack;
    public String appName = "matador";
    public String operation = "";
    /**
     * Keys join a channel name and a suffix with '|'. The poster keys end in 'Poster', and the
     * plain share keys end right after the bar.
     */
    private final Map<String, ExtraAction> mExtraActions;
    private static PosterData posterData;
    public static PosterData getPosterData() {
        return posterData;
    }

    public static void setPosterData(PosterData posterData) {
        NiuShare.posterData = posterData;
    }

    /**
     * 获取单例
     */
    public static NiuShare getInstance() {
        // The constructor, and so the TangramUI view manager registration, runs only on the first
        // call.
        if (sInstance == null) {
            sInstance = new NiuShare();
        }
        return sInstance;
    }

    private NiuShare() {
        TangramUI.registerDefaultViewManagers();
        mExtraActions = new HashMap<>();
        // These are the default actions; registerExtraAction can add more or replace these, since
        // put overwrites an existing key.
        mExtraActions.put("SCCMTPicTextShare|", new MoreAction());
        mExtraActions.put("SCCMTSaveToAlbum|Poster", new PosterAction());
        mExtraActions.put("SCCMTWechatSession|Poster", new PosterWechatAction());
        mExtraActions.put("SCCMTWechatTimeline|Poster", new PosterWechatCircleAction());
        mExtraActions.put("SCCMTWechatSession|", new WechatMiniProgramAction());
        mExtraActions.put("SCCMTWechatTimeline|", new WechatCircleAction());
        mExtraActions.put("SCCMTWechatFriend|", new WechatFriendAction());
    }

    /**
     * Passing null for both makes the method build placeholder share and poster parameters.
     */
    public NiuShare setDefShareSocial() {
        return this.setDefShareSocial(null, null);
    }

    public NiuShare setDefShareSocial(ShareParam param, ShareParam posterParam) {
        if (param != null) {
            this.shareConstructorParam = param;
        } else {
            // Without a caller param, a placeholder share param is built with sample text, URLs,
            // car id and mini program data.
            ShareParam.Builder builder = new ShareParam.Builder()
                    .setTitle("title")
                    .setContent("content")
                    .setImgUrl("http://img.example/20170510/png/e84f7074c9cc6ae09ee831219905f3dc.png")
                    .setUrl("https://www.baidu.com")
                    .setCarId("fJMZREhbtl")
                    .setIsSyncChannel(true)
                    .setMiniProgramModel(new MiniProgramModel("title"
                            , "dest"
                            , "https://www.baidu.com"
                            , "http://cdn.example/20171031/jpg/2db461f9292d02c96e157e07233a55d3.jpg"
                            , ""
                            , ""
                            , false));

            List<String> list = new ArrayList<>();
            list.add("SCCMTWechatSession|");
            list.add("SCCMTWechatTimeline|");
            list.add("SCCMTPicTextShare|");
            // Each share key given here has an action registered in the constructor.
            ChannelsConverter.convert(builder, list, null);
            shareConstructorParam = builder.build();
        }
        // The poster param is built after the share param because, when none is passed, it copies
        // its fields from shareConstructorParam.
        if (posterParam != null) {
            this.mPosterParam = posterParam;
        } else {
            ShareParam.Builder builder = new ShareParam.Builder()
                    .setTitle(shareConstructorParam.getTitle())
                    .setContent(shareConstructorParam.getContent())
                    .setImgUrl(shareConstructorParam.getImageUrl())
                    .setUrl(shareConstructorParam.getUrl())
                    .setCarId(shareConstructorParam.getCarId())
                    .setCarImgs(shareConstructorParam.getCarImgs())
                    .setBlurQrCodeUrl(shareConstructorParam.getBlurQrCodeUrl())
                    .setExtraData(shareConstructorParam.getExtraData())
                    .setPosterTemplateId(shareConstructorParam.getPosterTemplateId())
                    .setQrCodeUrl(shareConstructorParam.getQrCodeUrl())
                    .setSalePrice(shareConstructorParam.getSalePrice())
                    .setBlurryPrice(shareConstructorParam.getBlurryPrice())
                    .setCarImgs(shareConstructorParam.getCarImgs())
                    .setOperations(shareConstructorParam.getOperations())
                    .setDefaultOperation(shareConstructorParam.getDefaultOperation())
                    .setPosterTemplateId(shareConstructorParam.getPosterTemplateId())
                    .setIsSyncChannel(true);

            // These poster keys match the three '|Poster' entries registered in the constructor.
            List<String> list = new ArrayList<>();
            list.add("SCCMTWechatSession|Poster");
            list.add("SCCMTWechatTimeline|Poster");
            list.add("SCCMTSaveToAlbum|Poster");
            ChannelsConverter.convert(builder, list, null);
            mPosterParam = builder.build();
        }
        return this;
    }

    public void show(Context context, View rootView, IShareResultCallBack listener) {
        // The callback stays in this public field after the panel is shown, and it is also handed
        // to the click listener.
        mShareResultCallBack = listener;
        ShareDelegate.getShareSocialInstance(context,
                rootView,
                shareConstructorParam,
                new AbsShareClickListener(mShareResultCallBack) {
                }).show();
    }


    /**
     * A later registration under the same type replaces the earlier action.
     */
    public void registerExtraAction(String type, ExtraAction action) {
        mExtraActions.put(type, action);
    }


    public boolean hasExtraAction(String type) {
        return mExtraActions.containsKey(type);
    }

    public ExtraAction getExtraAction(String type) {
        // Returns null for unregistered types; for example, 'SCCMTWechatSession|' gives the
        // WechatMiniProgramAction set in the constructor.
        return hasExtraAction(type) ? mExtraActions.get(type) : null;
    }


    /**
     * Supplies the icon and name resources that OperationFactory shows for a custom operation,
     * plus a click handler that takes the share view.
     */
    public interface ExtraAction {
        int getImageResId();

        int getNameResId();

        boolean onClick(IShareView shareView);
    }
}
