/*
 * Collects picker settings through chained calls, each storing one value and returning the same
 * object, and exposes many of them through getters. Fields that are not set keep Java defaults (0,
 * false, null), with three exceptions: carModels starts as an empty list, enableSaveAlbum starts
 * true, and a group of final fields makes their getters always return the same values. start loads
 * a Starter by class name through ReflectUtils. When one is found, start passes it only the
 * context, request code and upload host; this object itself is not handed over.
 */
package com.lanvitor.android.sdk.media.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.listener.AudioTransformer;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerCustomListener;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.listener.Starter;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.ProcessPhotos;
import com.lanvitor.android.sdk.media.core.util.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's settings, set by a chain of calls and read by its screens; start() opens the
 * screen that the request code names through the SDK's starter, loaded by class name.
 */
public class PhoenixOption {
    private String theme;
    /**
     * fileType is stored as given and returned by getFileType unchanged; nothing here maps it to a
     * kind of media.
     */
    private int fileType;
    /**
     * No bound is checked on these counts; 0 or a negative value is stored as is.
     */
    private int maxPictureNumber;
    private int maxVideoNumber;
    private int minSelectNum;
    private int videoMaxSize;
    private boolean enablePictureBlur;
    private boolean enablePictureMark;
    private boolean enablePictureRotate;
    private boolean enableUpload;
    private boolean enableCompress;
    private String waterMarkText;
    private String waterMarkImage;
    private boolean enableCameraReverse;
    /**
     * startPictureIndex is also written by enableCameraModel, so whichever call comes last decides
     * it.
     */
    private int startPictureIndex;
    private int startVideoIndex;
    private int videoSecond;
    private int minVideoSecond;
    private boolean openClickSound;
    private String browserTheme;
    private boolean enableDelete;
    private boolean enableDownload;
    private int currentIndex;
    /**
     * Null until mediaList is called; the list passed in is kept, not copied.
     */
    private List<MediaEntity> mediaList;
    /**
     * The listeners and the image loader stay null until set, so readers must check them before
     * calling them.
     */
    private OnPickerListener onPickerListener;
    private int browseOrientation;
    private int needCancel;
    private boolean enableIntroduce;
    private String introduceHint;
    private int introduceLimit;
    private boolean enPreviewVideo;
    private boolean enablePickSource;
    private boolean enableCrop;
    private int selectionMode;
    private boolean enableCameraModel;
    /**
     * Starts as an empty list, but enableCameraModel stores whatever it is given, null included.
     */
    private List<CarModel> carModels = new ArrayList<>();
    /**
     * The only setting that defaults to true, so it stays on unless enableSaveAlubm(false) is
     * called.
     */
    private boolean enableSaveAlbum = true;
    // settings of niupicker's gallery grid that no caller changes: their defaults
    private final boolean enableCamera = false;
    private final boolean enablePreview = true;
    private final boolean enablePreviewAudio = false;
    private final boolean checkNumMode = false;
    private final boolean zoomAnim = false;
    private final int videoMinSecond = 0;
    private final float sizeMultiplier = 0.5f;
    private final int overrideWidth = 0;
    private final int overrideHeight = 0;
    private OnPickerCustomListener onPickerCustomListener;
    /**
     * Null until selPosPhotoList is called; the list is kept by reference.
     */
    private ArrayList<ProcessPhotos> selPosPhotoList;
    private AudioTransformer audioTransformer;
    private ImageLoader imageLoader;

    /**
     * Every setter below assigns its field and returns this, so calls can chain in any order. The
     * exception is the start index, which both enableCameraModel and startPictureIndex set.
     */
    public PhoenixOption theme(String theme) {
        this.theme = theme;
        return this;
    }

    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public PhoenixOption maxPictureNumber(int maxPictureNumber) {
        this.maxPictureNumber = maxPictureNumber;
        return this;
    }

    public PhoenixOption maxVideoNumber(int maxVideoNumber) {
        this.maxVideoNumber = maxVideoNumber;
        return this;
    }

    public PhoenixOption minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PhoenixOption videoMaxSize(int videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
        return this;
    }

    public PhoenixOption enablePictureBlur(boolean enablePictureBlur) {
        this.enablePictureBlur = enablePictureBlur;
        return this;
    }

    public PhoenixOption enablePictureMark(boolean enablePictureMark) {
        this.enablePictureMark = enablePictureMark;
        return this;
    }

    public PhoenixOption enablePictureRotate(boolean enablePictureRotate) {
        this.enablePictureRotate = enablePictureRotate;
        return this;
    }

    public PhoenixOption enableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
        return this;
    }

    public PhoenixOption enableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
        return this;
    }

    public PhoenixOption waterMarkText(String waterMarkText) {
        this.waterMarkText = waterMarkText;
        return this;
    }

    public PhoenixOption waterMarkImage(String waterMarkImage) {
        this.waterMarkImage = waterMarkImage;
        return this;
    }

    public PhoenixOption enableCameraReverse(boolean enableCameraReverse) {
        this.enableCameraReverse = enableCameraReverse;
        return this;
    }

    /**
     * enableCameraModel overwrites this value: startPictureIndex(2) followed by
     * enableCameraModel(true, models, 0) leaves 0.
     */
    public PhoenixOption startPictureIndex(int startPictureIndex) {
        this.startPictureIndex = startPictureIndex;
        return this;
    }

    public PhoenixOption startVideoIndex(int startVideoIndex) {
        this.startVideoIndex = startVideoIndex;
        return this;
    }

    public PhoenixOption videoSecond(int videoSecond) {
        this.videoSecond = videoSecond;
        return this;
    }

    public PhoenixOption minVideoSecond(int minVideoSecond) {
        this.minVideoSecond = minVideoSecond;
        return this;
    }

    public PhoenixOption openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    public PhoenixOption browserTheme(String browserTheme) {
        this.browserTheme = browserTheme;
        return this;
    }

    public PhoenixOption enableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
        return this;
    }

    public PhoenixOption enableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;
        return this;
    }

    public PhoenixOption currentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    /**
     * The list is kept, not copied, so changes made to it after this call are seen through
     * getMediaList.
     */
    public PhoenixOption mediaList(List<MediaEntity> mediaList) {
        this.mediaList = mediaList;
        return this;
    }

    public PhoenixOption onPickerListener(OnPickerListener onPickerListener) {
        this.onPickerListener = onPickerListener;
        return this;
    }

    public PhoenixOption browseOrientation(int browseOrientation) {
        this.browseOrientation = browseOrientation;
        return this;
    }

    public PhoenixOption needCancel(int needCancel) {
        this.needCancel = needCancel;
        return this;
    }

    public PhoenixOption enableIntroduce(boolean enableIntroduce) {
        this.enableIntroduce = enableIntroduce;
        return this;
    }

    public PhoenixOption introduceHint(String introduceHint) {
        this.introduceHint = introduceHint;
        return this;
    }

    public PhoenixOption introduceLimit(int introduceLimit) {
        this.introduceLimit = introduceLimit;
        return this;
    }

    public PhoenixOption enPreviewVideo(boolean enPreviewVideo) {
        this.enPreviewVideo = enPreviewVideo;
        return this;
    }

    public PhoenixOption enablePickSource(boolean enablePickSource) {
        this.enablePickSource = enablePickSource;
        return this;
    }

    public PhoenixOption enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PhoenixOption selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * Sets three fields at once. startIndex replaces any earlier startPictureIndex, and a later
     * startPictureIndex call replaces startIndex.
     */
    public PhoenixOption enableCameraModel(boolean enable, List<CarModel> carModels, int startIndex) {
        this.enableCameraModel = enable;
        this.carModels = carModels;
        this.startPictureIndex = startIndex;
        return this;
    }

    /**
     * Passing false here is the only way to turn off enableSaveAlbum, which starts true.
     */
    public PhoenixOption enableSaveAlubm(boolean enableSaveAlbum) {
        this.enableSaveAlbum = enableSaveAlbum;
        return this;
    }

    /**
     * Stores the custom listener that getOnPickerCustomListener returns.
     */
    public PhoenixOption OnPickerCustomListener(OnPickerCustomListener listener) {
        this.onPickerCustomListener = listener;
        return this;
    }

    /**
     * Read back through getImageLoader; null until set.
     */
    public PhoenixOption imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public PhoenixOption selPosPhotoList(ArrayList<ProcessPhotos> selPosPhotoList) {
        this.selPosPhotoList = selPosPhotoList;
        return this;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Getters return stored values unchanged: maxPictureNumber(9) followed by
     * getMaxPictureNumber() gives 9.
     */
    public int getMaxPictureNumber() {
        return maxPictureNumber;
    }

    public int getMaxVideoNumber() {
        return maxVideoNumber;
    }

    /**
     * These getters return the final defaults above; no call on this object can change what they
     * return.
     */
    public boolean isEnableCamera() {
        return enableCamera;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }

    public boolean isEnablePreviewAudio() {
        return enablePreviewAudio;
    }

    public boolean isCheckNumMode() {
        return checkNumMode;
    }

    public boolean isZoomAnim() {
        return zoomAnim;
    }

    public int getVideoMinSecond() {
        return videoMinSecond;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    /**
     * selectionMode is returned as stored; what it means is left to the reader.
     */
    public int getSelectionMode() {
        return selectionMode;
    }

    public int getStartPictureIndex() {
        return startPictureIndex;
    }

    public int getStartVideoIndex() {
        return startVideoIndex;
    }

    public int getVideoSecond() {
        return videoSecond;
    }

    public boolean isOpenClickSound() {
        return openClickSound;
    }

    public boolean isEnPreviewVideo() {
        return enPreviewVideo;
    }

    public boolean isEnablePictureBlur() {
        return enablePictureBlur;
    }

    public boolean isEnablePictureMark() {
        return enablePictureMark;
    }

    public boolean isEnablePictureRotate() {
        return enablePictureRotate;
    }

    public boolean isEnableUpload() {
        return enableUpload;
    }

    public boolean isEnableDelete() {
        return enableDelete;
    }

    /**
     * True unless enableSaveAlubm(false) was called.
     */
    public boolean isEnableSaveAlbum() {
        return enableSaveAlbum;
    }

    /**
     * currentIndex is stored without a check against mediaList's size, so readers must keep it in
     * range.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns the same list object that was passed in, or null if mediaList was never called.
     */
    public List<MediaEntity> getMediaList() {
        return mediaList;
    }

    public OnPickerListener getOnPickerListener() {
        return onPickerListener;
    }

    public OnPickerCustomListener getOnPickerCustomListener() {
        return onPickerCustomListener;
    }

    public ArrayList<ProcessPhotos> getSelPosPhotoList() {
        return selPosPhotoList;
    }

    public AudioTransformer getAudioTransformer() {
        return audioTransformer;
    }

    /**
     * Same as start with a null upload host.
     */
    public void start(Context context, int requestCode) {
        start(context, requestCode, null);
    }

    /**
     * uploadHost may be null, as the two-argument start shows.
     */
    public void start(Context context, int requestCode, String uploadHost) {
        // The starter is found by class name at run time. A null result, which the check allows
        // for, makes start return without opening anything or reporting an error.
        Starter starter = ReflectUtils.loadStarter("com.lanvitor.android.sdk.media.SCPicker");
        if (starter != null) {
            // Only the context, request code and upload host are passed; requestCode is handed on
            // unchanged.
            starter.start(context, requestCode, uploadHost);
        }
    }
}
