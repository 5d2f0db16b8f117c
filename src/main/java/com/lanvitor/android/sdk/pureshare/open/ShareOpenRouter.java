/*
 * Turns a long flat argument list into a ShareConstructorParam and shows the share window. It
 * resolves which URL, image and description win and switches to image-only sharing when there is
 * no link. It fills in mini program data and per-item control settings, then hands channel and
 * operation lists to their converters. The window's click listener reports results through
 * ShareResultCallBackImp with the caller's requestCode. All of this runs on the main thread,
 * posted there when the call arrives from another thread.
 */
package com.lanvitor.android.sdk.pureshare.open;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.ShareSocialWindowDelegate;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;
import com.lanvitor.android.sdk.pureshare.open.converter.ChannelsConverter;
import com.lanvitor.android.sdk.pureshare.open.converter.OperationsConverter;
import com.lanvitor.android.sdk.pureshare.open.model.ControlModel;
import com.lanvitor.android.sdk.pureshare.open.model.MiniProgramData;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareClickListenerImp;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.pureshare.open.tool.MiniProgramPropsParser;
import com.lanvitor.android.sdk.pureshare.util.GsonSingleton;
import com.lanvitor.android.sdk.pureshare.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareOpenRouter {

    /**
     * Nullable wrapper parameters (isTitleHidden, carNum, isSyncChannel, dyStatusCode) are given
     * defaults below: header shown, empty car count, no sync and 0.
     */
    public static void openShareModule(final Activity context, final int requestCode, final Boolean isTitleHidden, final List<String> channels, final List<String> operations, final String title, final String content, final String desc, final String url, final String shareURLString
            , final String image, final String thumbURLString, final String shareImageURLString, final String shareWeWorkImageURLString
            , final String carId, final String scene, final String carSeriseModel, final Integer carNum
            , final String platform, final String miniProgramProps, final String prefix, final String installmentParams, final String extraData, final String carType
            , final String minSalePrice, final String minInstallment, final String attr, final Boolean isSyncChannel, final String control, final String burySource
            , final Double dyStatusCode, final String jumpLink, final String copyUrl, final String whatsAppText) {
        // The activity's content view serves both as the anchor handed to the share window and as
        // the handler used to post work to the main thread.
        final View rootView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Runnable command = new Runnable() {
            @Override
            public void run() {
                String finalUrl = url;

                String finalImage = image;
                // The check is case-sensitive, so only an upper-case ".HEIC" triggers conversion,
                // and only for image, not for thumbURLString or shareImageURLString.
                if (!TextUtils.isEmpty(image) && image.contains(".HEIC")) {//图片如果是HEIC格式,转为jpg
                    // With a processing query already present, the jpg step is chained onto it.
                    // For example, "a.HEIC?x-oss-process=image/resize,w_100" becomes
                    // "a.HEIC?x-oss-process=image/resize,w_100/format,jpg", while a bare "a.HEIC"
                    // gets "?x-oss-process=image/format,jpg" appended.
                    if (image.contains("?x-oss-process=image")) {
                        if (!image.contains("/format,jpg")) {
                            finalImage = finalImage + "/format,jpg";
                        }
                    } else {
                        if (!image.contains("/format,jpg")) {
                            finalImage = finalImage + "?x-oss-process=image/format,jpg";
                        }
                    }
                }

                String finalContent = content;
                // Later assignments override earlier ones: shareImageURLString beats
                // thumbURLString, which beats the (possibly converted) image. So the converted
                // image survives only when both override strings are empty.
                if (!TextUtils.isEmpty(shareURLString)) {//分享URL优先
                    finalUrl = shareURLString;
                }
                if (!TextUtils.isEmpty(thumbURLString)) {//缩略图优先
                    finalImage = thumbURLString;
                }
                if (!TextUtils.isEmpty(shareImageURLString)) {//分享图片优先
                    finalImage = shareImageURLString;
                }
                // desc is preferred; when it is empty, the raw content becomes the share text.
                String finalDesc = !TextUtils.isEmpty(desc) ? desc : finalContent;
                // Share type 0 is the link share. The header is hidden only when isTitleHidden is
                // explicitly true.
                ShareConstructorParam.Builder builder = new ShareConstructorParam.Builder()
                        .setShareType(0)
                        .hasHeader(isTitleHidden == null || !isTitleHidden).setAddChannel(true)
                        .setTitle(title)
                        .setContent(finalDesc)
                        .setImgUrl(finalImage)
                        .setUrl(finalUrl)
                        .setCarId(carId)
                        .setScene(scene)
                        .setCarModelName(carSeriseModel)
                        .setShareCarNum(carNum != null ? Integer.toString(carNum) : "")
                        .setSavePrice(prefix)
                        .setInstallmentParamsJson(installmentParams)
                        .setMinInstallment(minInstallment)
                        .setMinSalePrice(minSalePrice)
                        .setCarType(carType)
                        .setPlatform(platform)
                        .setExtraDataJson(extraData)
                        .setAttrJson(attr)
                        .setBurySource(burySource)
                        .setIsSyncChannel(isSyncChannel == null ? false : isSyncChannel)
                        .setDyStatusCode(StringUtils.convertToInt(dyStatusCode, 0))
                        .setJumpLink(jumpLink)
                        .setCopyUrl(copyUrl)
                        .setShareWeWorkImageURLString((shareWeWorkImageURLString != null ? shareWeWorkImageURLString : ""))
                        .setWhatsAppText(whatsAppText);

                //无链接时为纯图分享
                if (TextUtils.isEmpty(finalUrl)) {
                    // Switching to type 1 also turns off the header, copy-link and preview
                    // entries, since none apply without a link.
                    builder = builder.setShareType(1)
                            .hasHeader(false)
                            .hasCopyLink(false)
                            .hasPreview(false);
                }

                MiniProgramData miniProgramData = null;
                if (!TextUtils.isEmpty(miniProgramProps)) {
                    // The parsed props are used twice: copied field by field into a
                    // MiniProgramModel for the builder, and kept whole for setMiniProgramData and
                    // the listener's binding flag below.
                    miniProgramData = MiniProgramPropsParser.safeParse(miniProgramProps);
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

                if (!TextUtils.isEmpty(control)) {
                    // The control JSON is read as an object whose keys map to ControlModel values,
                    // so it must be a JSON object, not an array.
                    Map<String, ControlModel> controlMap = GsonSingleton.getGsonInstance().fromJson(control, new TypeToken<Map<String, ControlModel>>() {
                    }.getType());
                    builder.setControl(controlMap);
                }

                // The converter also receives the raw miniProgramProps string, so channel
                // conversion can depend on whether mini program data was supplied.
                ChannelsConverter.convert(builder, channels, miniProgramProps);

                // With no final image, an empty operation list replaces the caller's operations,
                // so image-based operations are not offered.
                if (TextUtils.isEmpty(finalImage)) { // 分享链接 过滤操作接口
                    OperationsConverter.convert(builder, new ArrayList<String>(), carId);
                } else {
                    OperationsConverter.convert(builder, operations, carId);
                }

                // The binding flag is true only when mini program props were supplied and report
                // isMiniAppBinded; otherwise the listener gets false.
                ShareSocialWindowDelegate.getShareSocialInstance(context, rootView, builder.build(),
                        new ShareClickListenerImp((miniProgramData == null || !miniProgramData.isMiniAppBinded()) ? false : true, new ShareResultCallBackImp(requestCode)))
                        .show();
            }
        };
        // Posting to the content view queues the work on the main thread, where the window must be
        // built. On the main thread it runs at once, so the window is shown before this method
        // returns.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            rootView.post(command);
        } else {
            command.run();
        }

    }

}
