/*
 * Opens the share panel for an agent-sell listing. The many caller values (title, URLs, car data,
 * mini-program JSON, channels) become one ShareParam, and each share result is reported back
 * through Router under the caller's request code. Building and showing the panel runs on the main
 * thread: when called from another thread, the work is posted to the activity's content view. The
 * panel and app name are held on the NiuShare singleton, so this call changes global share state.
 */
package com.lanvitor.android.sdk.niushare;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.niushare.action.ChannelsConverter;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.model.MiniProgramData;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.pureshare.open.tool.MiniProgramPropsParser;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentSellShareRoute {
    /**
     * Parameters other than context may be null or empty. The missing cases are filled in: the
     * title falls back to the built content, the channel list falls back to defaults, and an empty
     * share URL switches the share to a single image.
     */
    public static void openShareModule(final Activity context,
                                       final int requestCode,
                                       final String app,
                                       final List<String> channels,
                                       final String title,
                                       final String content,
                                       final String shareURLString,
                                       final String shareImageURLString,
                                       final String carId,
                                       final String mini,
                                       final Map<String,String> extraData,
                                       final String attrJson,
                                       final List<String> carImgs,
                                       final String blurQrCodeUrl,
                                       final String qrCodeUrl,
                                       final String price,
                                       final String salePrice,
                                       final String blurryPrice,
                                       final String posterTemplateId,
                                       final String subContent,
                                       final String scenesType,
                                       final String poster
                                       ) {
        View rootView = context.getWindow().getDecorView().findViewById(android.R.id.content);

        if(!TextUtils.isEmpty(app)){
            // The app name is stored on the singleton only when one is given; otherwise the
            // previous value stays.
            NiuShare.getInstance().appName = app;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String headImg = shareImageURLString;
                // A non-empty "headImg" in extraData takes priority over the passed image URL.
                if(extraData != null && !TextUtils.isEmpty(extraData.get("headImg"))){
                    headImg = extraData.get("headImg");
                }
                // A HEIC image gets a JPEG format conversion added to its processing query. For
                // example, "a.HEIC" becomes "a.HEIC?x-oss-process=image/format,jpg", while
                // "a.HEIC?x-oss-process=image/resize" gains "/format,jpg". An existing
                // "/format,jpg" is left alone.
                if (!TextUtils.isEmpty(headImg) && headImg.contains(".HEIC")) {
                    if (headImg.contains("?x-oss-process=image")){
                        if(!headImg.contains("/format,jpg")){
                            headImg += "/format,jpg";
                        }
                    }else{
                        if(!headImg.contains("/format,jpg")){
                            headImg += "?x-oss-process=image/format,jpg";
                        }
                    }
                }

                String shareContent = content;
                if (extraData != null && !TextUtils.isEmpty(extraData.get("modelName"))) {
                    String modelName = extraData.get("modelName") + "\n";
                    // With a model name the content becomes the name, a newline, the sale price
                    // and "万". For example, "Model X" and "12.5" give "Model X\n12.5万". App "mars"
                    // with scenesType "2" keeps only the model name.
                    shareContent = modelName + salePrice + "万";
                    if (!TextUtils.isEmpty(app) && app.equals("mars") && !TextUtils.isEmpty(scenesType) && scenesType.equals("2") ) {
                        shareContent = extraData.get("modelName");
                    }
                }
                ShareParam.Builder builder = new ShareParam.Builder()
                        .setShareType(0)
                        .setCarImgs(carImgs)
                        .setPosterTemplateId(posterTemplateId)
                        .setQrCodeUrl(qrCodeUrl)
                        .setBlurQrCodeUrl(blurQrCodeUrl)
                        .setAddChannel(true)
                        .setTitle(title == null ? shareContent : title)
                        .setAgentSellPrice(price)
                        .setSalePrice(salePrice)
                        .setBlurryPrice(blurryPrice)
                        .setContent(!TextUtils.isEmpty(subContent)? subContent: shareContent)
                        .setImgUrl(headImg)
                        .setUrl(shareURLString)
                        .setCarId(carId)
                        .setExtraData(extraData)
                        .setAttrJson(attrJson)
                        .setScenesType(scenesType)
                        .setPoster(poster);

                // With no share URL there is no link to share, so the panel switches to
                // single-image type 1 and hides the header, copy-link and preview entries.
                if (TextUtils.isEmpty(shareURLString)) {
                    builder.setShareType(1).hasHeader(false).hasCopyLink(false).hasPreview(false);
                }
                if (!TextUtils.isEmpty(mini)) {
                    MiniProgramData miniProgramData = MiniProgramPropsParser.safeParse(mini);
                    MiniProgramModel miniProgramModel = new MiniProgramModel();
                    miniProgramModel.setTitle(miniProgramData.miniTitle);
                    miniProgramModel.setDescription(miniProgramData.miniDesc);
                    miniProgramModel.setImgUrl(miniProgramData.hdImageURLString);
                    miniProgramModel.setWebpageUrl(miniProgramData.miniURLString);
                    miniProgramModel.setUserName(miniProgramData.userName);
                    miniProgramModel.setPath(miniProgramData.path);
                    miniProgramModel.setMiniProgramTest(miniProgramData.miniProgramTest);

                    builder.setMiniProgramModel(miniProgramModel);
                    builder.setMiniProgramData(miniProgramData);
                }

                if(channels != null && !channels.isEmpty()) {
                    ChannelsConverter.convert(builder, channels, mini);
                } else {
                    // The default channels are a WeChat entry, Moments and, usually, picture-text.
                    // The WeChat entry is the session channel when a mini program is given and the
                    // app is "matador"; otherwise it is the friend channel.
                    List<String> channels = new ArrayList<>();
                    if (!TextUtils.isEmpty(mini) && "matador".equals(app)) {
                        channels.add("SCCMTWechatSession|");
                    } else {
                        channels.add("SCCMTWechatFriend|");
                    }
                    channels.add("SCCMTWechatTimeline|");
                    // The condition is false only when scenesType is "2" and poster is "0"; every
                    // other combination, including nulls, adds the picture-text channel.
                    if (TextUtils.isEmpty(scenesType) || (!TextUtils.isEmpty(scenesType) && !"2".equals(scenesType)) || (TextUtils.isEmpty(poster) || (!TextUtils.isEmpty(poster) && !"0".equals(poster)))) {
                        channels.add("SCCMTPicTextShare|");
                    }
                    ChannelsConverter.convert(builder, channels, mini);
                }

                View contentView = context.getWindow().getDecorView().findViewById(android.R.id.content);
                // The built param is registered on the singleton before show is called.
                NiuShare.getInstance().setDefShareSocial(builder.build(),null);

                NiuShare.getInstance().show(context, contentView, new ShareResultCallBackImp() {
                    @Override
                    public void onShareSocialResult(final ShareModel shareModel, final ShareOperationType shareOperationType, final int success) {
                        Map callbackData = new HashMap(3);
                        if (TextUtils.isEmpty(shareOperationType.getTypeName())){
                            callbackData.put("channel", shareOperationType.getType());
                        } else {
                            // Only the part before the first "|" is reported, so
                            // "SCCMTWechatTimeline|" is reported as "SCCMTWechatTimeline"; a type
                            // without a name reports its numeric type instead.
                            callbackData.put("channel", shareOperationType.getTypeName().split("\\|")[0]);
                        }
                        // The operation is read from the singleton when the result arrives, not
                        // when the panel opens.
                        callbackData.put("operation", NiuShare.getInstance().operation);
                        callbackData.put("success", success);
                        // Picture-text results are reported with channel "AgentSell" through the
                        // Router overload that takes an extra false argument; other channels use
                        // the plain overload.
                        if(!"SCCMTPicTextShare|".equals(shareOperationType.getTypeName())) {
                            Router.invokeCallback(requestCode, callbackData);
                        }else{
                            callbackData.put("channel","AgentSell");
                            Router.invokeCallback(requestCode, callbackData,false);
                        }
                    }

                });
            }
        };

        // The panel touches views, so off the main thread the work is posted to the root view's
        // queue; on the main thread it runs immediately.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            rootView.post(runnable);
        } else {
            runnable.run();
        }
    }
}
