/*
 * Turns a routed media request into one of several picker launches and reports the outcome through
 * Router.invokeCallback under the caller's requestCode. capturePic first turns its nullable
 * options into primitives, maps the two file-type flags to a MimeType mask and pairs car model
 * names with codes. It then builds two listeners that turn picker results into callback maps. The
 * type string picks the path: camera, album or custom album launch SCPicker directly. Any other
 * value shows a dialog whose buttons either run a caller-supplied router protocol or fall back to
 * the same camera or album launch.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerCustomListener;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.ImageItem;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.core.model.ProcessPhotos;
import com.lanvitor.android.sdk.niupicker.widget.dialog.PickerDialog;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoUploader {
    /**
     * Entry point for every photo capture route. Each Integer and Boolean option may be null and
     * falls back to 0 or false, except limitFileType, which falls back to 1. Every path finishes
     * asynchronously, so results arrive later through the listeners or routed callbacks rather
     * than as a return value.
     */
    public static void capturePic(final Context context, final int requestCode, Integer maxPictureNumber,
                                  Integer startPictureIndex, String required, String type, Integer needEdit,
                                  final String waterMark, Boolean openClickSound, Integer templateType, String[] customTemplate,
                                  String[] customCode, String[] selCarModelList, final String waterMarkImage,
                                  final String takePicProtocol, final String albumProtocol, String albumBucketName,
                                  Boolean noCompress, Integer chooseFileType, Integer limitFileType,
                                  ArrayList<Map> selPosPhotoList) {

        final int finalChooseFileType;
        final int finalLimitFileType;
        // Null options become 0 or false so the comparisons below never unbox a null. A needEdit
        // of 1 turns on blur, mark and rotate together, and any other value leaves all three off.
        final int finalMaxPictureNumber = maxPictureNumber == null ? 0 : maxPictureNumber;
        final int finalStartPictureIndex = startPictureIndex == null ? 0 : startPictureIndex;
        final int finalNeedEdit = needEdit == null ? 0 : needEdit;
        final boolean finalOpenClickSound = openClickSound != null && openClickSound;
        final int finalTemplateType = templateType == null ? 0 : templateType;
        final boolean finalNoCompress = noCompress != null && noCompress;

        final int fileChoice = chooseFileType == null ? 0 : chooseFileType;
        limitFileType = limitFileType == null ? 1 : limitFileType;

        // The two flags choose one mask, and both final values always receive the same one. Choice
        // 1 with limit 1 gives all types, and choice 1 with any other limit gives video. Any other
        // choice with limit 1 gives images, otherwise audio. With both arguments null, fileChoice
        // is 0 and limitFileType becomes 1, so the picker is limited to images.
        if (fileChoice == 1) {
            if (limitFileType == 1) {
                finalLimitFileType = MimeType.ofAll();
                finalChooseFileType = finalLimitFileType;
            } else {
                finalLimitFileType = MimeType.ofVideo();
                finalChooseFileType = finalLimitFileType;
            }
        } else {
            if (limitFileType == 1) {
                finalLimitFileType = MimeType.ofImage();
                finalChooseFileType = finalLimitFileType;
            } else {
                finalLimitFileType = MimeType.ofAudio();
                finalChooseFileType = finalLimitFileType;
            }
        }


        // Car models are built only when both arrays are present and have the same length. Index i
        // pairs selCarModelList[i] with customCode[i] and is also passed as the model's first
        // argument. A null array or a length mismatch leaves the list empty, and the empty list is
        // still handed to enableCameraModel.
        final List<CarModel> carModelList = new ArrayList<>();
        if (selCarModelList != null) {
            if (customCode != null && selCarModelList.length == customCode.length) {
                for (int i = 0; i < selCarModelList.length; i++) {
                    carModelList.add(new CarModel(i, selCarModelList[i], customCode[i]));
                }
            }
        }

        // Shared by the camera, album and dialog fallback launches. The result map carries two
        // parallel lists, urls and createTimes.
        OnPickerListener pickerListener = new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> result) {
                Map urlMap = new HashMap();
                List<String> urlsList = new ArrayList<>();
                List<Long> createTimesList = new ArrayList<>();


                // Items without an uploaded online path are skipped together with their create
                // time, which keeps both lists index-aligned. For example, with three results
                // where the second has an empty path, both lists hold two entries, taken from the
                // first and third.
                for (int i = 0; i < result.size(); i++) {
                    final String url = result.get(i).getOnlinePath();
                    if (!TextUtils.isEmpty(url)) {
                        urlsList.add(url);
                        createTimesList.add(result.get(i).getCreateTime());
                    }
                }
                urlMap.put("urls", urlsList);
                urlMap.put("createTimes", createTimesList);
                Router.invokeCallback(requestCode, urlMap);
            }

            @Override
            public void onPickFailed(String msg) {
                // A failure goes to the same requestCode as a single error entry holding the
                // picker's message.
                Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("error", msg));
            }
        };

        // Used only by the custom album launch. Each picked item becomes a map with its local
        // imagePath and the four photo fields that were supplied through selPosPhotoList, and the
        // maps are wrapped under pickList.
        OnPickerCustomListener customPickerListener = new OnPickerCustomListener() {
            @Override
            public void onPickSuccess(List<ImageItem> result) {
                ArrayList<Map> customResultList = new ArrayList<>();
                for (ImageItem item : result) {
                    Map innerMap = new HashMap();
                    innerMap.put("imagePath", item.imagePath);
                    // 将扩展字段返回
                    innerMap.put("photoTypeDesc", item.getPhotoTypeDesc());
                    innerMap.put("photoDesc", item.getPhotoDesc());
                    innerMap.put("photoCode", item.getPhotoCode());
                    innerMap.put("photoType", item.getPhotoType());

                    customResultList.add(innerMap);
                }
                Router.invokeCallback(requestCode, Collections.singletonMap("pickList", customResultList));
            }

            @Override
            public void onPickFailed(String msg) {
                Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("error", msg));
            }
        };

        // The theme is the host's app name, with a fixed default used when host info is missing or
        // the name is empty.
        HostInfo hostInfo = Sdk.getHostInfo();
        String appName = hostInfo != null ? hostInfo.getAppName() : null;
        if (TextUtils.isEmpty(appName)) {
            appName = "dafengche";
        }

        final String theme = appName;

        // The type string is matched exactly, and any other value, null included, shows the choice
        // dialog. The camera launch passes 2 to start and adds camera reverse for templateType 1.
        // For templateType 2 it adds car model templates starting at finalStartPictureIndex. The
        // album launch passes 1 and gives startPictureIndex to the picker directly.
        if (TextUtils.equals(type, "camera")) {
            //相机选项卡
            SCPicker.with().theme(theme)
                    .fileType(finalChooseFileType)
                    .enableUpload(true)
                    .enableCompress(!finalNoCompress)
                    .maxPictureNumber(finalMaxPictureNumber)
                    .onPickerListener(pickerListener)
                    .enablePictureBlur(finalNeedEdit == 1)
                    .enablePictureMark(finalNeedEdit == 1)
                    .enablePictureRotate(finalNeedEdit == 1)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImage)
                    .enableCameraReverse(finalTemplateType == 1)
                    .enableCameraModel(finalTemplateType == 2, carModelList, finalStartPictureIndex)
                    .openClickSound(finalOpenClickSound)
                    .start(context, 2, albumBucketName);
        } else if (TextUtils.equals(type, "album")) {
            //图库选项卡
            SCPicker.with().theme(theme)
                    .fileType(finalChooseFileType)
                    .enableUpload(true)
                    .enableCompress(!finalNoCompress)
                    .startPictureIndex(finalStartPictureIndex)
                    .maxPictureNumber(finalMaxPictureNumber)
                    .onPickerListener(pickerListener)
                    .enablePictureBlur(finalNeedEdit == 1)
                    .enablePictureMark(finalNeedEdit == 1)
                    .enablePictureRotate(finalNeedEdit == 1)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImage)
                    .openClickSound(finalOpenClickSound)
                    .start(context, 1, albumBucketName);
        } else if (TextUtils.equals(type, "albumcustom")) {
            //自定义图库选项卡
            ArrayList<ProcessPhotos> customList = new ArrayList<>();

            // Each map in selPosPhotoList becomes one ProcessPhotos, in list order. Only the six
            // recognised keys are copied; other keys are ignored, and an absent key leaves that
            // field unset. Values are cast to String, so a non-String value under a recognised key
            // throws ClassCastException.
            Iterator cusIter = selPosPhotoList.iterator();
            while (cusIter.hasNext()) {
                Map innerMap = (Map) cusIter.next();
                Set customKeySet = innerMap.entrySet();
                ProcessPhotos process = new ProcessPhotos();
                for (Object aCustomKeySet : customKeySet) {
                    if (((Map.Entry) aCustomKeySet).getKey().equals("photoTypeDesc")) {
                        process.setPhotoTypeDesc((String) ((Map.Entry) aCustomKeySet).getValue());
                    } else if (((Map.Entry) aCustomKeySet).getKey().equals("photoPath")) {
                        process.setPhotoPath((String) ((Map.Entry) aCustomKeySet).getValue());
                    } else if (((Map.Entry) aCustomKeySet).getKey().equals("smallPhotoPath")) {
                        process.setSmallPhotoPath((String) ((Map.Entry) aCustomKeySet).getValue());
                    } else if (((Map.Entry) aCustomKeySet).getKey().equals("photoDesc")) {
                        process.setPhotoDesc((String) ((Map.Entry) aCustomKeySet).getValue());
                    } else if (((Map.Entry) aCustomKeySet).getKey().equals("photoCode")) {
                        process.setPhotoCode((String) ((Map.Entry) aCustomKeySet).getValue());
                    } else if (((Map.Entry) aCustomKeySet).getKey().equals("photoType")) {
                        process.setPhotoType((String) ((Map.Entry) aCustomKeySet).getValue());
                    }
                }
                customList.add(process);
            }


            // Custom album mode passes 5 to start and registers customPickerListener instead of
            // pickerListener, so its result arrives as pickList rather than urls.
            SCPicker.with().theme(theme)
                    .fileType(finalChooseFileType)
                    .enableUpload(true)
                    .enableCompress(!finalNoCompress)
                    .startPictureIndex(finalStartPictureIndex)
                    .maxPictureNumber(finalMaxPictureNumber)
                    .OnPickerCustomListener(customPickerListener)
                    .enablePictureBlur(finalNeedEdit == 1)
                    .enablePictureMark(finalNeedEdit == 1)
                    .enablePictureRotate(finalNeedEdit == 1)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImage)
                    .openClickSound(finalOpenClickSound)
                    .selPosPhotoList(customList)
                    .start(context, 5, albumBucketName);
        } else {
            //默认
            PickerDialog.createAndShowPicDialog(context, new PickerDialog.CustomClickListener<Dialog>() {
                @Override
                public void onClick(View v) {
                    int i = v.getId();
                    // getCallerContext() is dismissed before either button is handled, so a click
                    // on any other view does nothing more.
                    getCallerContext().dismiss();
                    if (i == R.id.baselib_take_photo) {
                        // A non-empty takePicProtocol replaces the built-in camera. The routed
                        // target's whole result map is forwarded under takePicCustom, and the
                        // picker is not started.
                        if (!TextUtils.isEmpty(takePicProtocol)) {
                            try {
                                Router.parse(takePicProtocol).call(context, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> map) {
                                        Router.invokeCallback(requestCode, Collections.singletonMap("takePicCustom", map));
                                    }
                                });
                            } catch (Exception e) {
                                // Parsing or calling the protocol may throw. The message joins the
                                // protocol string with the exception text and is returned under
                                // error.
                                String result = "occur exception when execute protocol:" + takePicProtocol + "。 and the exception is: \n" + e.toString();
                                Router.invokeCallback(requestCode, Collections.singletonMap("error", result));
                            }
                        } else {
                            // Without a protocol, the same camera launch as the camera type runs,
                            // with mode 2 and pickerListener.
                            SCPicker.with().theme(theme)
                                    .fileType(finalChooseFileType)
                                    .enableUpload(true)
                                    .enableCompress(!finalNoCompress)
                                    .maxPictureNumber(finalMaxPictureNumber)
                                    .onPickerListener(pickerListener)
                                    .enablePictureBlur(finalNeedEdit == 1)
                                    .enablePictureMark(finalNeedEdit == 1)
                                    .enablePictureRotate(finalNeedEdit == 1)
                                    .enableCameraReverse(finalTemplateType == 1)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImage)
                                    .enableCameraModel(finalTemplateType == 2, carModelList, finalStartPictureIndex)
                                    .openClickSound(finalOpenClickSound)
                                    .start(context, 2, albumBucketName);
                        }
                    } else if (i == R.id.baselib_pick_photo) {
                        // The album button follows the same pattern. A non-empty albumProtocol is
                        // routed and its result forwarded under albumCustom, with exceptions
                        // reported under error.
                        if (!TextUtils.isEmpty(albumProtocol)) {
                            try {
                                Router.parse(albumProtocol).call(context, new Callback() {

                                    @Override
                                    public void onResult(Map<String, Object> map) {
                                        Router.invokeCallback(requestCode, Collections.singletonMap("albumCustom", map));
                                    }
                                });
                            } catch (Exception e) {
                                String result = "occur exception when execute protocol:" + albumProtocol + "。 and the exception is: \n" + e.toString();
                                Router.invokeCallback(requestCode, Collections.singletonMap("error", result));
                            }
                        } else {
                            // The fallback album launch matches the album type, using mode 1 and
                            // pickerListener.
                            SCPicker.with().theme(theme)
                                    .fileType(finalChooseFileType)
                                    .enableUpload(true)
                                    .enableCompress(!finalNoCompress)
                                    .startPictureIndex(finalStartPictureIndex)
                                    .maxPictureNumber(finalMaxPictureNumber)
                                    .onPickerListener(pickerListener)
                                    .enablePictureBlur(finalNeedEdit == 1)
                                    .enablePictureMark(finalNeedEdit == 1)
                                    .enablePictureRotate(finalNeedEdit == 1)
                                    .openClickSound(finalOpenClickSound)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImage)
                                    .start(context, 1, albumBucketName);
                        }
                    }
                }
            });
        }


    }
}
