/*
 * Picks or captures images and videos for a router request and returns the result to the caller
 * through Router.invokeCallback under the request code. selectMedia fills defaults for every
 * nullable argument and builds the car model list. It then goes one of three ways: source "camera"
 * starts the capture picker, "album" starts the gallery picker, and any other value shows a
 * chooser dialog. The dialog's two buttons either run a custom router protocol or start the same
 * picker configuration. The picker's success and failure both report back through one shared
 * OnPickerListener, which turns picked entities into plain maps.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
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
import com.lanvitor.android.sdk.niupicker.widget.dialog.PickerDialog;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMedia {

    private static final String TAG = "selectMedia";

    /**
     * @maxPicCount 最大图片数	Int	默认 0
     * @maxVideoCount 最大视频数	Int	默认 0
     * @source 数据来源			String	camera 拍照 album 图库选择 其他值弹出选择框
     * @needEdit 是否需要编辑	Int	0 不需要编辑 1 需要编辑 默认 0
     * @mediaType 文件类型		Int	默认 0，与 imageType（默认 1）共同决定选择的文件类型
     * @templateType 模版类型   Int 0 不使用模板 1 前后摄像头 模板 2 匹配车型模板 默认 0
     * @waterMark 水印文字	string
     * @maxVideoSize 最大视频大小	Int	 默认 0
     * @saveAlbum  相机存相册         boolean 默认 true
     */
    public static void selectMedia(Context mContext, final int requestCode, Integer maxPicCount,
                                   Integer startPicIndex, Integer maxVideoCount,
                                   Integer startVideoIndex,String album,final String source, Integer needEdit,
                                   Integer mediaType,
                                   Integer imageType,
                                   Long videoMaxDuration, Long videoMinDuration,
                                   String waterMark,
                                   Integer templateType,
                                   String[] samplePath,
                                   String[] carModelName,
                                   String waterMarkImage, Boolean saveAlbum,String takePicCustom,String albumCustom,String bucketName,Integer maxVideoSize) {
        // Every nullable argument is given a default before any unboxing happens, so later
        // comparisons such as finalNeedEdit == 1 cannot throw. saveAlbum defaults to true and
        // imageType to 1. The counts, start indexes, video size, durations, edit flag, mediaType
        // and templateType default to 0. waterMark, album, bucketName and the custom protocols
        // stay null when not given.
        if (saveAlbum==null){
            saveAlbum=true;
        }
        if (maxPicCount == null) {
            Log.d(TAG, "maxPicCount is null");
            maxPicCount = 0;
        }
        if (startPicIndex==null){
            startPicIndex=0;
        }
        if (maxVideoCount==null){
            maxVideoCount=0;
        }

        if (maxVideoSize==null){
            maxVideoSize = 0;
        }

        if (startVideoIndex==null){
            startVideoIndex=0;
        }

        if (needEdit == null) {
            needEdit = 0;
        }
        if (videoMaxDuration == null) {
            videoMaxDuration = 0L;
        }
        if (videoMinDuration==null){
            videoMinDuration=0L;
        }
        if (mediaType == null) {
            mediaType = 0;
        }
        if (imageType == null) {
            imageType = 1;
        }
        if (templateType == null) {
            templateType = 0;
        }
        // Car models are built only when both arrays are non-null and have the same length;
        // otherwise the list stays empty. For example, names {"A","B"} with paths {"p0","p1"} give
        // CarModel(0,"A","p0") and CarModel(1,"B","p1"), so each index pairs one name with one
        // sample path.
        List<CarModel> carModels = new ArrayList<>();
        if (samplePath != null && carModelName != null && samplePath.length == carModelName.length) {
            for (int i = 0; i < carModelName.length; i++) {
                carModels.add(new CarModel(i, carModelName[i], samplePath[i]));
            }
        }
        // The parameters were reassigned above, so they are not effectively final. These final
        // copies are what the anonymous listener and click handler are allowed to capture.
        final Integer finalNeedEdit = needEdit;
        final Integer finalMaxPicCount = maxPicCount;
        final Integer finalMaxVideoNum = maxVideoCount;
        final Integer finalMaxVideoSize = maxVideoSize;
        final Integer finalTemplateId = templateType;
        final Integer finalStartPicIndex = startPicIndex;
        final Integer finalMediaType = mediaType;
        final Integer finalImageType = imageType;
        final Long finalVideoMaxDuration = videoMaxDuration;
        final Long finalVideoMinDuration=videoMinDuration;
        final Integer finalStartVideoIndex=startVideoIndex;
        final Boolean finalSaveAlbum = saveAlbum;
        final String finalTakePicProtocol=takePicCustom;
        final String finalAlbumProtocol=albumCustom;
        // One loading dialog is shared with the listener below, and onPickSuccess dismisses it
        // once results arrive.
        final PhoenixLoadingDialog phoenixLoadingDialog = new PhoenixLoadingDialog(mContext);
        // One listener serves every picker started from this call, including pickers started later
        // from the chooser dialog. That way each path reports to the same request code.
        OnPickerListener onPickerListener = new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> selectList) {
                phoenixLoadingDialog.dismiss();
                Map<String, Object> result = new HashMap<>();
                List<Map<String, Object>> mediaList = new ArrayList<>();
                for (MediaEntity mediaEntity : selectList) {
                    Map<String, Object> media = new HashMap<>();
                    // Only entities whose file type equals MimeType.ofImage() are labelled
                    // "image"; every other type, including audio, is reported as "video".
                    media.put("mediaType", mediaEntity.getFileType() == MimeType.ofImage() ? "image" : "video");
                    media.put("path", mediaEntity.getFinalPath());
                    media.put("width", mediaEntity.getWidth());
                    media.put("height", mediaEntity.getHeight());
                    media.put("createTime", mediaEntity.getCreateTime());
                    mediaList.add(media);
                }

                result.put("medias", mediaList);
                // count is the size of the selected list, so it always matches the number of
                // entries in medias, and an empty selection yields count 0 with an empty list.
                result.put("count", selectList.size());
                Router.invokeCallback(requestCode, result);
            }

            @Override
            public void onPickFailed(String message) {
                // Failure answers the same request code with a single "error" entry carrying the
                // picker's message. The loading dialog is not dismissed here.
                Map<String, Object> map = Collections.<String, Object>singletonMap("error", message);
                Router.invokeCallback(requestCode, map);
            }
        };
        // The host app name is used as the picker theme. A fixed default name is used when there
        // is no host info or the name is null or empty.
        HostInfo hostInfo = Sdk.getHostInfo();
        String appName = null;
        if (hostInfo != null) {
            appName = hostInfo.getAppName();
        }
        final String finalAppName = TextUtils.isEmpty(appName) ? "dafengche" : appName;
        // mediaType and imageType together pick the file type. mediaType 1 gives all types when
        // imageType is 1 and video otherwise. Any other mediaType gives image when imageType is 1
        // and audio otherwise. With the defaults (0, 1) the result is image only.
        int choiceType;
        if (finalMediaType == 1) {
            choiceType = finalImageType == 1 ? MimeType.ofAll() : MimeType.ofVideo();
        } else {
            choiceType = finalImageType == 1 ? MimeType.ofImage() : MimeType.ofAudio();
        }

        // The camera configuration passes 2 to start and adds the camera reverse and car model
        // template options. It omits the start indexes used by the album path, except that
        // finalStartPicIndex is handed to enableCameraModel.
        if (TextUtils.equals(source,"camera")){
            // 代表拍照 走相机

            SCPicker.with()
                    .theme(finalAppName)
                    .fileType(choiceType)
                    .maxPictureNumber(finalMaxPicCount)
                    .maxVideoNumber(finalMaxVideoNum)
                    .videoMaxSize(finalMaxVideoSize)
                    .enablePictureBlur(finalNeedEdit == 1)                  //马赛克
                    .enablePictureMark(finalNeedEdit == 1)                  //涂鸦
                    .enablePictureRotate(finalNeedEdit == 1)                //旋转图片
                    .enableUpload(false)
                    .enableCompress(true)
                    .onPickerListener(onPickerListener)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImage)
                    .enableCameraReverse(finalTemplateId == 1)              //前后摄像头
                    .enableCameraModel(finalTemplateId == 2, carModels,finalStartPicIndex) //匹配车型
                    .enableSaveAlubm(finalSaveAlbum)
                    .start(mContext, 2,bucketName);
        }else if (TextUtils.equals(source,"album")){
            // 代表相册选择
            SCPicker.with()
                    .theme(finalAppName)
                    .fileType(choiceType)
                    .startPictureIndex(finalStartPicIndex)
                    .maxPictureNumber(finalMaxPicCount)
                    .startVideoIndex(finalStartVideoIndex)
                    .maxVideoNumber(finalMaxVideoNum)
                    .videoMaxSize(finalMaxVideoSize)
                    .enablePictureBlur(finalNeedEdit == 1)                  //马赛克
                    .enablePictureMark(finalNeedEdit == 1)                  //涂鸦
                    .enablePictureRotate(finalNeedEdit == 1)                //旋转图片
                    .enableUpload(false)
                    .enableCompress(true)
                    .videoSecond((int) (finalVideoMaxDuration / 1000))
                    .minVideoSecond((int) (finalVideoMinDuration/1000))
                    .onPickerListener(onPickerListener)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImage)
                    .enableSaveAlubm(finalSaveAlbum)
                    .start(mContext, 1,bucketName);
        }else {
            // Any source other than "camera" or "album", including null, shows a chooser whose
            // buttons replay one of the two configurations above. The callback fires only after
            // the user taps one of them.
            PickerDialog.createAndShowPicDialog(mContext, new PickerDialog.CustomClickListener<Dialog>() {
                @Override
                public void onClick(View v) {
                    // The onClickEventEnter call here and onClickEventExit at the end bracket the
                    // whole handler body for the analytics instrumentation. Any early return added
                    // in between would leave them unbalanced.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    int i = v.getId();
                    // The chooser is dismissed before either action runs, so it is already closed
                    // when a picker or a custom protocol screen opens.
                    getCallerContext().dismiss();
                    if (i == R.id.baselib_take_photo) {
                        // A non-empty takePicCustom protocol replaces the built-in camera
                        // entirely. Whatever that route returns is passed back nested under the
                        // "takePicCustom" key rather than as medias and count.
                        if (!TextUtils.isEmpty(finalTakePicProtocol)){
                            try {
                                Router.parse(finalTakePicProtocol).call(mContext, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> result) {
                                        Map<String, Object> map = Collections.<String, Object>singletonMap("takePicCustom", result);
                                        Router.invokeCallback(requestCode, map);
                                    }
                                });
                            }catch (Exception e){
                                // A protocol that fails to parse or call is reported to the same
                                // request code as an "error" entry. The message holds the protocol
                                // string and the exception text, so the caller always gets an
                                // answer.
                                Map<String, Object> map = Collections.<String, Object>singletonMap("error", "occur exception when execute protocol:"+finalTakePicProtocol+"。 and the exception is: \n"+e.toString());
                                Router.invokeCallback(requestCode, map);
                            }

                        }else {
                            // With no custom protocol, the built-in camera starts with exactly the
                            // settings of the direct "camera" path.
                            SCPicker.with()
                                    .theme(finalAppName)
                                    .fileType(choiceType)
                                    .maxPictureNumber(finalMaxPicCount)
                                    .maxVideoNumber(finalMaxVideoNum)
                                    .videoMaxSize(finalMaxVideoSize)
                                    .enablePictureBlur(finalNeedEdit == 1)                  //马赛克
                                    .enablePictureMark(finalNeedEdit == 1)                  //涂鸦
                                    .enablePictureRotate(finalNeedEdit == 1)                //旋转图片
                                    .enableUpload(false)
                                    .enableCompress(true)
                                    .onPickerListener(onPickerListener)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImage)
                                    .enableCameraReverse(finalTemplateId == 1)              //前后摄像头
                                    .enableCameraModel(finalTemplateId == 2, carModels,finalStartPicIndex) //匹配车型
                                    .enableSaveAlubm(finalSaveAlbum)
                                    .start(mContext, 2,bucketName);
                        }


                    } else if (i == R.id.baselib_pick_photo) {
                        // The album button follows the same pattern: a non-empty albumCustom
                        // protocol is routed and its result is nested under "albumCustom", and
                        // otherwise the built-in gallery picker starts.
                        if (!TextUtils.isEmpty(finalAlbumProtocol)){
                            try {
                                Router.parse(finalAlbumProtocol).call(mContext, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> result) {
                                        Map<String, Object> map = Collections.<String, Object>singletonMap("albumCustom", result);
                                        Router.invokeCallback(requestCode, map);
                                    }
                                });
                            }catch (Exception e){
                                Map<String, Object> map = Collections.<String, Object>singletonMap("error", "occur exception when execute protocol:"+finalAlbumProtocol+"。 and the exception is: \n"+e.toString());
                                Router.invokeCallback(requestCode, map);
                            }

                        }else {
                            // This matches the direct "album" configuration, including the
                            // truncating millisecond-to-second duration conversion.
                            SCPicker.with()
                                    .theme(finalAppName)
                                    .fileType(choiceType)
                                    .startPictureIndex(finalStartPicIndex)
                                    .maxPictureNumber(finalMaxPicCount)
                                    .startVideoIndex(finalStartVideoIndex)
                                    .maxVideoNumber(finalMaxVideoNum)
                                    .videoMaxSize(finalMaxVideoSize)
                                    .enablePictureBlur(finalNeedEdit == 1)                  //马赛克
                                    .enablePictureMark(finalNeedEdit == 1)                  //涂鸦
                                    .enablePictureRotate(finalNeedEdit == 1)                //旋转图片
                                    .enableUpload(false)
                                    .enableCompress(true)
                                    .videoSecond((int) (finalVideoMaxDuration / 1000))
                                    .minVideoSecond((int) (finalVideoMinDuration/1000))
                                    .onPickerListener(onPickerListener)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImage)
                                    .enableSaveAlubm(finalSaveAlbum)
                                    .start(mContext, 1,bucketName);
                        }

                    }
                    // The exit call and click tracking run after either button's action, and also
                    // when the clicked view matches neither id.
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }
}
