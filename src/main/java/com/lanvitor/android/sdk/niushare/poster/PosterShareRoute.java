/*
 * Opens the poster share panel from routed parameters. It builds a share-type-1 ShareParam with
 * header, copy link and preview turned off, stores it on the NiuShare singleton, and shows the
 * SharePosterDelegate panel. The share result returns through Router.invokeCallback under the
 * caller's request code. The build-and-show work runs directly on the main thread; from any other
 * thread it is posted to the activity's content view.
 */
package com.lanvitor.android.sdk.niushare.poster;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.niushare.AbsShareClickListener;
import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.action.ChannelsConverter;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.model.ControlModel;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.pureshare.util.GsonSingleton;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterShareRoute {
    public static void openShareModule(final Activity activity, final int requestCode,
                                       final List<String> channels, final List<String> operations, final String defaultOperation, final String carId,
                                       final String scene, final String carSeriseModel, final Integer carNum,
                                       final String platform, final String prefix, final Map<String, String> extraData, final String carType,
                                       final String minSalePrice, final String minInstallment, final String attr,
                                       final String control, final List<String> carImgs,
                                       final String qrCodeUrl, final String blurQrCodeUrl, final String salePrice, final String blurryPrice,
                                       final String posterTemplateId) {
        // Used only to post the work when the call comes from a background thread.
        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        Runnable runnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // A null carNum becomes an empty string, and the prefix argument fills the
                // save-price field.
                ShareParam.Builder baseBuilder = new ShareParam.Builder()
                        .setShareType(1)
                        .setOperations(operations)
                        .setDefaultOperation(defaultOperation)
                        .setCarImgs(carImgs)
                        .setPosterTemplateId(posterTemplateId)
                        .setQrCodeUrl(qrCodeUrl)
                        .setBlurQrCodeUrl(blurQrCodeUrl)
                        .setAddChannel(true)
                        .setCarId(carId)
                        .setScene(scene)
                        .setCarModelName(carSeriseModel)
                        .setShareCarNum(carNum != null?Integer.toString(carNum):"")
                        .setSavePrice(prefix)
                        .setBlurryPrice(blurryPrice)
                        .setSalePrice(salePrice)
                        .setMinInstallment(minInstallment)
                        .setMinSalePrice(minSalePrice)
                        .setCarType(carType)
                        .setPlatform(platform)
                        .setExtraData(extraData)
                        .setAttrJson(attr)
                        .hasHeader(false)
                        .hasCopyLink(false)
                        .hasPreview(false);
                // The control JSON is parsed with a TypeToken so Gson keeps the Map<String,
                // ControlModel> generic type; an empty or null string leaves control unset.
                if (!TextUtils.isEmpty(control)) {
                    Map<String,ControlModel> mapContol = GsonSingleton.getGsonInstance().fromJson(control, new TypeToken<Map<String, ControlModel>>(){}.getType());
                    baseBuilder.setControl(mapContol);
                }

                //参数中有渠道列表时按其转换，否则使用默认渠道
                if (channels != null && !channels.isEmpty()) {
                    ChannelsConverter.convert(baseBuilder, channels, null);
                } else {
                    // With no channels from the caller, three fixed channel keys are converted
                    // instead.
                    List<String> posterChannels = new ArrayList<>();
                    posterChannels.add("SCCMTWechatSession|");
                    posterChannels.add("SCCMTWechatTimeline|");
                    posterChannels.add("SCCMTPicTextShare|");
                    ChannelsConverter.convert(baseBuilder, posterChannels, null);
                }
                // Stored on the singleton before the panel is built from it, so this share's
                // parameters replace any earlier ones there.
                NiuShare.getInstance().mPosterParam = baseBuilder.build();
                SharePosterDelegate.getShareSocialInstance(activity,NiuShare.getInstance().mPosterParam,new AbsShareClickListener(
                        new ShareResultCallBackImp(){
                            @Override
                            public void onShareSocialResult(ShareModel shareModel, ShareOperationType operationType,int result) {
                                // Returns the platform type and result code to whoever routed in
                                // with requestCode.
                                Map<String, Object> data = new HashMap<>(3);
                                data.put("sharePlatform", operationType.getType());
                                data.put("shareResult", result);
                                Router.invokeCallback(requestCode, data);
                            }
                        }){

                }).show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        // Builder and panel work touches views, so it must run on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            contentView.post(runnable);
        } else {
            runnable.run();
        }
    }

}
