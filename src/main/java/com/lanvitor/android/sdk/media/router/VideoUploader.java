/*
 * Opens a photo, video or audio picker and reports what the user picked back to a router caller,
 * keyed by the request code. capturePic first replaces each null option with a default and builds
 * a list of car models. It then creates one listener that turns picked MediaEntity objects into
 * plain maps and hands them to Router.invokeCallback. Depending on protocolPickPhoto it starts the
 * camera (mode 2) or the album (mode 1) directly. Otherwise it shows a chooser dialog whose
 * buttons either run a custom router protocol or fall back to the same two picker setups.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.niupicker.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.niupicker.widget.dialog.PickerCallbackDialog;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state; all work happens inside the static capturePic call and the callbacks it
 * registers.
 */
public class VideoUploader {
    private static final String TAG = "VideoUploader";
    /**
     * Every boxed parameter may be null and is given a default below. The result always reaches
     * the caller asynchronously through Router.invokeCallback with this requestCode, or never if
     * the chooser is dismissed while needCancel is not 1.
     */
    public static void capturePic(final Context context,
                                  final int requestCode,
                                  Integer maxPicCount,
                                  Integer minSelectNum,
                                  Integer startPicIndex,
                                  Integer maxVideoCount,
                                  Integer startVideoIndex,
                                  String protocolTakePhoto,
                                  String protocolPickPhoto,
                                  Integer needEdit,
                                  Integer mediaKind,
                                  Long videoTime,
                                  String waterMark,
                                  Integer templateType,
                                  String[] carModelExtras,
                                  String[] carModelTitles,
                                  String[] carModelIDs,
                                  String waterMarkImage,
                                  Boolean enableSaveAlubm,
                                  final String takePicProtocol,
                                  final String albumProtocol,
                                  final Integer category,
                                  final Boolean isOriginal,
                                  final Long videoMinTime,
                                  final Boolean enableUpload,
                                  final Integer needCancel,
                                  String bucketName,
                                  Integer videoMaxSize) {
        // Saving to the album defaults to on when no preference is passed.
        boolean saveAlubm = enableSaveAlubm == null ? true : enableSaveAlubm;
        // A null picture limit becomes 0 and is logged, so a missing maxPicCount can be spotted in
        // the log.
        final int maxPic = maxPicCount == null ? 0 : maxPicCount;
        if (maxPicCount == null) {
            Log.d(TAG, "maxPicCount is null");
        }
        // At least one item must be selected unless the caller says otherwise.
        final int minNum = minSelectNum == null ? 1 : minSelectNum;
        final int startPicNum = startPicIndex == null ? 0 : startPicIndex;
        // Despite its name, minVideoNum carries maxVideoCount and is passed to maxVideoNumber in
        // every branch.
        final int minVideoNum = maxVideoCount == null ? 0 : maxVideoCount;
        final int startVideoIndex1 = startVideoIndex == null ? 0 : startVideoIndex;
        final int needEdit1 = needEdit == null ? 0 : needEdit;
        final int videoMaxSize1 = videoMaxSize == null ? 0 : videoMaxSize;
        // Both durations are treated as milliseconds: the album setups divide by 1000 and
        // truncate, so 15500 becomes a 15-second limit. The camera setups do not pass either
        // value.
        final long maxTime = videoTime == null ? 0 : videoTime;
        final long minTime = videoMinTime == null ? 0 : videoMinTime;
        final int kind = mediaKind == null ? 0 : mediaKind;
        // category defaults to 1, which selects images or all media in the pickType choice below.
        final int category1 = category == null ? 1 : category;
        final int templateType1 = templateType == null ? 0 : templateType;
        // isOriginal defaults to true, so compression stays off (enableCompress gets !isOriginal1)
        // unless the caller passes false.
        final boolean isOriginal1 = isOriginal == null ? true : isOriginal;
        final boolean finalEnableUpload = enableUpload == null ? true : enableUpload;
        final int finalNeedCancel = needCancel == null ? 0 : needCancel;
        // With kind 1, category 1 gives all media and any other category gives video. With any
        // other kind, category 1 gives images and anything else gives audio. For example, null
        // mediaKind and null category give kind 0 and category 1, so only images are offered.
        int pickType = kind == 1 ? category1 == 1 ? MimeType.ofAll() : MimeType.ofVideo() : category1 == 1 ? MimeType.ofImage() : MimeType.ofAudio();
        final List<CarModel> carModelList = new ArrayList<CarModel>();
        // Models are built only when both arrays are non-null and the same length; otherwise the
        // list stays empty. Each model takes its array index as its first argument, so titles
        // {"A","B"} with ids {"x","y"} give (0,"x","A") and (1,"y","B").
        if (carModelTitles != null && carModelIDs != null && carModelTitles.length == carModelIDs.length) {
            for (int i = 0; i < carModelIDs.length; i++) {
                carModelList.add(new CarModel(i, carModelIDs[i], carModelTitles[i]));
            }
        }

        // Dismissed in both listener callbacks.
        final PhoenixLoadingDialog loadingDialog = new PhoenixLoadingDialog(context);
        // One listener instance is shared by all four picker launches, so every path returns
        // results in the same shape.
        final OnPickerListener onPickerListener = new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> medias) {
                loadingDialog.dismiss();
                Map<String, Object> content = new HashMap<>();
                // A null list still produces a callback, with medias null and count 0.
                if (medias != null) {
                    List<Map<String, Object>> mediaList = new ArrayList<>();
                    for (MediaEntity media : medias) {
                        int width = media.getWidth();
                        int height = media.getHeight();
                        // When the entity reports no size, only the image header is read from the
                        // local file: inJustDecodeBounds fills outWidth and outHeight without
                        // decoding pixels. The values from the options are passed on as they come
                        // back.
                        if (width == 0 || height == 0) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            NBSBitmapFactoryInstrumentation.decodeFile(media.getLocalPath(),options);
                            width = options.outWidth;
                            height = options.outHeight;
                        }
                        Map<String, Object> videoMap = new HashMap<>();
                        // Any type other than image, audio included, is reported as "video".
                        videoMap.put("mediaType", media.getFileType() == MimeType.ofImage() ? "image" : "video");
                        videoMap.put("cover", media.getOnlineThumbnailPath());
                        // duration and addTime are sent as strings, while width and height go in
                        // as ints.
                        videoMap.put("duration", String.valueOf(media.getDuration()));
                        videoMap.put("mediaUrl", media.getOnlinePath());
                        videoMap.put("latitude", media.getLatitude());
                        videoMap.put("longitude", media.getLongitude());
                        videoMap.put("addTime",String.valueOf(media.getCreateTime()));
                        videoMap.put("width", width);
                        videoMap.put("height", height);
                        mediaList.add(videoMap);
                    }
                    content.put("medias", mediaList);
                    content.put("count", mediaList.size());
                    // count always equals the number of entries in medias.
                    Router.invokeCallback(requestCode, content);
                } else {
                    content.put("medias", null);
                    content.put("count", 0);
                    Router.invokeCallback(requestCode, content);
                }
            }

            @Override
            public void onPickFailed(String message) {
                loadingDialog.dismiss();
                // A failure sends a single "error" entry carrying the picker's message.
                Router.invokeCallback(requestCode, Collections.singletonMap("error", message));
            }
        };
        // The theme is the host app name, with a fixed fallback when host info is missing or the
        // name is empty.
        String theme = null;
        HostInfo hostInfo = Sdk.getHostInfo();
        if (hostInfo != null) theme = hostInfo.getAppName();
        if (TextUtils.isEmpty(theme)) {
            theme = "dafengche";
        }
        final String finalAppName = theme;
        // start mode: 2 = camera, 1 = album
        if (TextUtils.equals(protocolPickPhoto, "camera")) {
            // Camera mode 2. templateType 1 turns on the reversed camera and 2 turns on the
            // car-model template, which uses carModelList starting at startPicNum. Video durations
            // and the video start index are not applied here.
            SCPicker.with()
                    .theme(finalAppName)
                    .fileType(pickType)
                    .maxPictureNumber(maxPic)
                    .maxVideoNumber(minVideoNum)
                    .videoMaxSize(videoMaxSize1)
                    .minSelectNum(minNum)
                    .enablePictureBlur(needEdit1 == 1 ? true : false)
                    .enablePictureMark(needEdit1 == 1 ? true : false)
                    .enablePictureRotate(needEdit1 == 1 ? true : false)
                    .enableUpload(finalEnableUpload)
                    .enableCompress(!isOriginal1)
                    .onPickerListener(onPickerListener)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImage)
                    .enableCameraReverse(templateType1==1)
                    .enableCameraModel(templateType1==2, carModelList, startPicNum)
                    .enableSaveAlubm(saveAlubm)
                    .needCancel(finalNeedCancel)
                    .openClickSound(false)
                    .start(context, 2, bucketName);

        } else if (TextUtils.equals(protocolPickPhoto,"album")) {
            // Album mode 1. Unlike the camera setup, this applies the picture and video start
            // indices and the video length limits in whole seconds.
            SCPicker.with()
                    .theme(finalAppName)
                    .fileType(pickType)
                    .startPictureIndex(startPicNum)
                    .maxPictureNumber(maxPic)
                    .startVideoIndex(startVideoIndex1)
                    .minSelectNum(minNum)
                    .maxVideoNumber(minVideoNum)
                    .videoMaxSize(videoMaxSize1)
                    .enablePictureBlur(needEdit1==1)
                    .enablePictureMark(needEdit1==1)
                    .enablePictureRotate(needEdit1==1)
                    .enableUpload(finalEnableUpload)
                    .enableCompress(!isOriginal1)
                    .videoSecond((int) (maxTime / 1000))
                    .minVideoSecond((int) (minTime / 1000))
                    .onPickerListener(onPickerListener)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImage)
                    .enableSaveAlubm(saveAlubm)
                    .needCancel(finalNeedCancel)
                    .openClickSound(false)
                    .start(context, 1, bucketName);
        } else {
            // Any other protocolPickPhoto value, null included, shows a chooser dialog and defers
            // the action to the button the user taps.
            PickerCallbackDialog.createAndShowPicDialog(context, new PickerCallbackDialog.CustomClickListener<Dialog>() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    int id = view.getId();
                    // The dialog is dismissed first, whichever view was tapped.
                    getCallerContext().dismiss();
                    if (id == R.id.baselib_take_photo) {
                        // A non-empty custom protocol replaces the built-in camera. Its result map
                        // is wrapped under "takePicCustom" so the caller can tell it from picker
                        // output.
                        if (!TextUtils.isEmpty(takePicProtocol)) {
                            try {
                                Router.parse(takePicProtocol).call(context, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> map) {
                                        Router.invokeCallback(requestCode, Collections.singletonMap("takePicCustom", map));
                                    }
                                });
                            } catch (Exception e) {
                                // If parsing or calling the protocol throws, the caller gets an
                                // "error" entry naming the protocol and the exception text instead
                                // of no reply.
                                Router.invokeCallback(requestCode, Collections.singletonMap("error", "occur exception when execute protocol:" + takePicProtocol + "。 and the exception is: \n" + e.toString()));
                            }
                        } else {
                            // Same configuration as the direct camera branch above.
                            SCPicker.with()
                                    .theme(finalAppName)
                                    .fileType(pickType)
                                    .maxPictureNumber(maxPic)
                                    .maxVideoNumber(minVideoNum)
                                    .videoMaxSize(videoMaxSize1)
                                    .minSelectNum(minNum)
                                    .enablePictureBlur(needEdit1 == 1 ? true : false)
                                    .enablePictureMark(needEdit1 == 1 ? true : false)
                                    .enablePictureRotate(needEdit1 == 1 ? true : false)
                                    .enableUpload(finalEnableUpload)
                                    .enableCompress(!isOriginal1)
                                    .onPickerListener(onPickerListener)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImage)
                                    .enableCameraReverse(templateType1==1)
                                    .enableCameraModel(templateType1==2, carModelList, startPicNum)
                                    .enableSaveAlubm(saveAlubm)
                                    .needCancel(finalNeedCancel)
                                    .openClickSound(false)
                                    .start(context, 2, bucketName);
                        }
                    } else if (id == R.id.baselib_pick_photo) {
                        // A non-empty album protocol works the same way, with its result wrapped
                        // under "albumCustom".
                        if (!TextUtils.isEmpty(albumProtocol)) {
                            try {
                                Router.parse(albumProtocol).call(context, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> map) {
                                        Router.invokeCallback(requestCode, Collections.singletonMap("albumCustom", map));
                                    }
                                });
                            } catch (Exception e) {
                                // Mirrors the take-photo error reply, naming albumProtocol.
                                Router.invokeCallback(requestCode, Collections.singletonMap("error", "occur exception when execute protocol:" + albumProtocol + "。 and the exception is: \n" + e.toString()));
                            }
                        } else {
                            // Same configuration as the direct album branch above.
                            SCPicker.with()
                                    .theme(finalAppName)
                                    .fileType(pickType)
                                    .startPictureIndex(startPicNum)
                                    .maxPictureNumber(maxPic)
                                    .minSelectNum(minNum)
                                    .startVideoIndex(startVideoIndex1)
                                    .maxVideoNumber(minVideoNum)
                                    .videoMaxSize(videoMaxSize1)
                                    .enablePictureBlur(needEdit1==1)
                                    .enablePictureMark(needEdit1==1)
                                    .enablePictureRotate(needEdit1==1)
                                    .enableUpload(finalEnableUpload)
                                    .enableCompress(!isOriginal1)
                                    .videoSecond((int) (maxTime / 1000))
                                    .minVideoSecond((int) (minTime / 1000))
                                    .onPickerListener(onPickerListener)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImage)
                                    .enableSaveAlubm(saveAlubm)
                                    .needCancel(finalNeedCancel)
                                    .openClickSound(false).
                                    start(context, 1, bucketName);
                        }
                    } else if (id == R.id.baselib_cancel_photo || id == R.id.rl_root) {
                        // Cancel, or a tap on the root area, sends an empty result only when
                        // needCancel is 1; otherwise the caller receives no callback at all.
                        if (finalNeedCancel == 1) {
                            Map<String, Object> content = new HashMap<>();
                            content.put("medias", null);
                            content.put("count", 0);
                            Router.invokeCallback(requestCode, content);
                        }
                    }
                    // Closes the click measurement opened by onClickEventEnter at the top of
                    // onClick, then records the click for tracking.
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
