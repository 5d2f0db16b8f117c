/*
 * Turns one template plus a car's data and chosen photos into an MP4 file. compoundVideo fills
 * each frame's parsed JSON elements with car text and photo URLs, and compoundPic renders the
 * frames one at a time into image files. The thumbnail is then prepended, downBackgroundMusic
 * fetches the music, and compoundVideoTemplate hands pictures, durations and transitions to the
 * synthesis task. Each step starts the next from its callback, so the run is asynchronous and
 * reports through VideoCompoundListener. All run state lives in fields of the one shared instance,
 * so a new compoundVideo call overwrites state that an unfinished run's callbacks still read.
 */
package com.lanvitor.support.marketvideo.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis.SCMediaVideoSynthesis;
import com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis.SCMediaVideoSynthesisTask;
import com.lanvitor.android.sdk.scmedia.core.SCMediaType;
import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisCallback;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.bean.TransitionFrameListBean;
import com.lanvitor.support.marketvideo.bean.VideoConfigurationBean;
import com.lanvitor.support.marketvideo.bean.VideoTemplateInfoListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoCompoundManager {
    private static VideoCompoundManager instance;

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static VideoCompoundManager getInstance() {
        if (instance == null) {
            synchronized (VideoCompoundManager.class) {
                if (instance == null) {
                    instance = new VideoCompoundManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be an Activity because compoundPic casts it; it also supplies the external cache
     * directory for the output file.
     */
    private Context mContext;

    private VideoCompoundListener<String> mListener;

    private MarketVideoBean mVideoData;
    private VideoTemplateInfoListBean mTemplateBean;
    /**
     * One filled element list per transition frame, in frame order, rebuilt on each compoundVideo
     * call.
     */
    private List<List<ElementData>> mFrameElementList = new ArrayList<>();
    // 用戶选择的车辆多张图
    private List<String> mSelectedPics;
    // 图片合成到模板里后,缓存图片临时文件列表
    private List<String> mCarPicList = new ArrayList<>();

    /**
     * Template index; it also names the output file, so runs for the same position write to the
     * same path.
     */
    private int mPosition;

    private VideoCompoundManager() {
    }

    /**
     * Starts a run: fills placeholders for every frame synchronously, then begins the asynchronous
     * render chain at frame 0; results arrive only through the listener.
     */
    public void compoundVideo(Context context, MarketVideoBean videoData, int position, List<String> mSelectedPics,
                              VideoCompoundListener<String> listener) {
        mContext = context;
        mVideoData = videoData;
        mPosition = position;
        mListener = listener;
        this.mSelectedPics = new ArrayList<>();
        this.mSelectedPics.addAll(mSelectedPics);

        // Cleared so frames from an earlier run are not rendered again in this one.
        mFrameElementList.clear();

        // 車輛信息统一调配
        String carConfigInfo = mVideoData.getCarConfigInfo();
        String carName = mVideoData.getCarName();
        String contactInfoShort = mVideoData.getContactInfoShort();
        String contactInfoLong = mVideoData.getContactInfoLong();
        String carMileage = mVideoData.getCarMileage();
        String carLicenseDate = mVideoData.getCarLicenseDate();
        String carEngineVolume = mVideoData.getCarEngineVolume();
        String salePhone = mVideoData.getSalePhone();

        String blurryPrice = "";
        // Either price may be null, which the carPrice branch turns into the no-quote text.
        if (mVideoData.isBlur()) {
            blurryPrice = mVideoData.getBlurryPrice();
        } else {
            blurryPrice = mVideoData.getPrice();
        }

        String shopName = mVideoData.getShopName();

        // Throws if the template list is null or has no entry at position.
        mTemplateBean = mVideoData.getVideoTemplateInfoList().get(position);
        List<TransitionFrameListBean> transitionFrameList = mTemplateBean.getVideoConfiguration().getTransitionFrameList();
        for (int i = 0; i < transitionFrameList.size(); i++) {
            String frameConfig = transitionFrameList.get(i).getFrameConfig();
            // Parsed fresh from the stored JSON string for every run, so filled values never carry
            // over into the next run.
            List<ElementData> elementDataList = new Gson().fromJson(frameConfig, new TypeToken<List<ElementData>>() {
            }.getType());

            // The else-if chain fills only the first marker key that matches each element. Text
            // markers get textContent and carImage gets imageUrl, and most null values become
            // empty text.
            for (ElementData item : elementDataList) {
                Map<String, Object> privateProps = item.getPrivateProps();
                if (privateProps.containsKey("carName")) {
                    privateProps.put("textContent", carName == null ? "" : carName);
                } else if (privateProps.containsKey("carPrice")) {
                    // blurryPrice 12.8 yields ￥12.8万, while null yields the no-quote label.
                    privateProps.put("textContent", blurryPrice == null ? "暂无报价" : "￥" + blurryPrice + "万");
                } else if (privateProps.containsKey("carInfo")) {
                    privateProps.put("textContent", carConfigInfo == null ? "" : carConfigInfo);
                } else if (privateProps.containsKey("sellerInfo")) {
                    privateProps.put("textContent", contactInfoShort == null ? "" : contactInfoShort);
                } else if (privateProps.containsKey("carImage")) {
                    // Reads the parameter list, which shadows the field, by frame index: frame 2's
                    // carImage element takes the third selected picture, so the list needs an
                    // entry for every frame holding a carImage element.
                    String imageUrl = mSelectedPics.get(i);
                    // 如果没有加过尺寸处理
                    if (!imageUrl.contains("?x-oss-process=image")) {
                        imageUrl += "?x-oss-process=image/resize,m_lfit,m_fill,limit_0,h_" + item.getHeight() + ",w_" + item.getWidth();
                    }
                    privateProps.put("imageUrl", imageUrl);
                } else if (privateProps.containsKey("carMileage")) {
                    privateProps.put("textContent", carMileage == null ? "" : carMileage);
                } else if (privateProps.containsKey("carLicenseDate")) {
                    privateProps.put("textContent", carLicenseDate == null ? "" : carLicenseDate);
                } else if (privateProps.containsKey("carEngineVolume")) {
                    privateProps.put("textContent", carEngineVolume == null ? "" : carEngineVolume);
                } else if (privateProps.containsValue("排量")) {
                    // 无排量时隐藏该标签文字
                    privateProps.put("textContent", carEngineVolume == null ? "" : "排量");
                } else if (privateProps.containsKey("salePhone")) {
                    privateProps.put("textContent", salePhone == null ? "" : salePhone);
                } else if (privateProps.containsKey("shopName")) {
                    privateProps.put("textContent", shopName == null ? "" : shopName);
                } else if (privateProps.containsKey("sellerInfoLong")) {
                    privateProps.put("textContent", contactInfoLong == null ? "" : contactInfoLong);
                } else if (privateProps.containsKey("carInfo2")) {
                    // Joins licence date, mileage and, when present, engine volume with " · ",
                    // giving text like D上牌 · 3万公里 · 1.5T; a null date or mileage is concatenated
                    // as the text null.
                    String displacement = carEngineVolume == null ? carLicenseDate + "上牌 · " + carMileage :
                            carLicenseDate + "上牌 · " + carMileage + " · " + carEngineVolume;
                    privateProps.put("textContent", displacement);
                }
            }

            mFrameElementList.add(elementDataList);
        }

        // Cleared before rendering because compoundPic detects completion by comparing this list's
        // size with the frame count.
        this.mCarPicList.clear();
        compoundPic(0);
    }

    /**
     * Renders frame curPosition, then calls itself for the next frame from the success callback,
     * so frames render one after another and their files land in frame order.
     */
    private void compoundPic(final int curPosition) {
        // With no frames at all, nothing renders and no listener method is called.
        if (curPosition >= mFrameElementList.size()) {
            return;
        }

        List<ElementData> elementDataList = mFrameElementList.get(curPosition);
        // An empty frame ends the chain here: later frames are not drawn and the listener is not
        // called.
        if (elementDataList.isEmpty()) {
            return;
        }
        // The first element's size sets the canvas size for the whole frame.
        int mTemplateHeight = elementDataList.get(0).getHeight();
        int mTemplateWidth = elementDataList.get(0).getWidth();

        DynamicViewRoot dynamicViewRoot = new DynamicViewRoot(mContext);
        TangramGenerator.getFile((Activity) mContext, dynamicViewRoot, elementDataList, mTemplateHeight, mTemplateWidth, new TangramResultCallback<File>() {
            @Override
            public void drawSucceed(File result) {
                mCarPicList.add(String.valueOf(result));
                // Rendering stops once the image count reaches the number of frames.
                if (mCarPicList.size() >= mFrameElementList.size()) {
                    // Placed first because compoundVideoTemplate uses index 0 for the background
                    // and opening frame and index i + 1 for frame i.
                    mCarPicList.add(0, mTemplateBean.getThumbFile());
                    downBackgroundMusic(mTemplateBean.getVideoConfiguration());
                } else {
                    compoundPic(curPosition + 1);
                }
            }

            @Override
            public void drawFailed(String msg) {
                // A render failure reports -1 and ends the run; pictures already rendered stay in
                // mCarPicList until the next run clears it.
                mListener.onFailure(-1);
            }
        });
    }

    /**
     * 下载背景音乐
     *
     * @param videoConfigBean
     */
    private void downBackgroundMusic(final VideoConfigurationBean videoConfigBean) {
        // On success the local music file path feeds the video step; on failure -1 reaches the
        // listener and no video is built.
        DownloadSingleFileManager.download(mContext, videoConfigBean.getBackgroundMusicUrl(), new DownloadSingleFileManager.OnDownloadListener() {
            @Override
            public void onSuccess(String fileUrl) {
                compoundVideoTemplate(videoConfigBean, fileUrl);
            }

            @Override
            public void onFail(String msg) {
                mListener.onFailure(-1);
            }
        });
    }

    /**
     * 生成视频
     */
    private void compoundVideoTemplate(VideoConfigurationBean videoConfigBean, String bgmusicPath) {
        // 视频输出区域偏移
        int horizontalMargin = videoConfigBean.getHorizontalMargin();
        int verticalMargin = videoConfigBean.getVerticalMargin();
        // 视频输出区域宽高
        int resolutionWidth = videoConfigBean.getResolutionWidth();
        int resolutionHeight = videoConfigBean.getResolutionHeight();

        String backgroundConfig = videoConfigBean.getBackgroundConfig();
        // Parsed only to read its first element's size, so an empty array throws at get(0).
        List<ElementData> backgroundConfigElementDataList = new Gson().fromJson(backgroundConfig, new TypeToken<List<ElementData>>() {
        }.getType());

        List<TransitionFrameListBean> transitionFrameList = videoConfigBean.getTransitionFrameList();

        // The whole video takes the background layer's size, while the transition frames are drawn
        // inside the margin rect.
        int bgLayerWidth = backgroundConfigElementDataList.get(0).getWidth();
        int bgLayerHeight = backgroundConfigElementDataList.get(0).getHeight();
        // Rect takes left, top, right and bottom, so right and bottom are the margins plus the
        // output width and height.
        Rect rect = new Rect(horizontalMargin, verticalMargin, horizontalMargin + resolutionWidth, verticalMargin + resolutionHeight);


        SCMediaVideoSynthesis videoSynthesis = new SCMediaVideoSynthesis();

        File videoDir = new File(mContext.getExternalCacheDir(), "videoShare");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        // Named by template position, such as Video_2.mp4, so regenerating a template replaces its
        // earlier file.
        String savePath = videoDir.getAbsolutePath() + "/Video_" + mPosition + ".mp4";
        SCMediaVideoSynthesisTask task = videoSynthesis.newTask()
                .setSavePath(savePath)
                .setBgMusic(bgmusicPath)
                .setBgPicture(mCarPicList.get(0))
                .setVideoWidth(bgLayerWidth)
                .setVideoHeight(bgLayerHeight);
        // Opening frame: the thumbnail is shown for 0.5 s over the full video area before the
        // transition frames.
        task.frame(new SCMediaVideoSynthesis.Frame()
                .setDuration(0.5f)
                .setPictureInVideoArea(new Rect(0, 0, bgLayerWidth, bgLayerHeight))
                .setPicture(mCarPicList.get(0)));

        // Calls go in playback order: frame i, then its animation if it has one, then frame i + 1.
        for (int i = 0; i < transitionFrameList.size(); i++) {
            TransitionFrameListBean transitionBean = transitionFrameList.get(i);
            float frameDuration = transitionBean.getFrameDuration();
            float transitionDuration = transitionBean.getTransitionDuration();
            String transitionType = transitionBean.getTransitionType();
            task
                    .frame(new SCMediaVideoSynthesis.Frame()
                            .setDuration(frameDuration)
                            .setPictureInVideoArea(rect)
                            .setPicture(mCarPicList.get(i + 1)));

            // The empty check also keeps null from reaching getAnimationType, whose switch would
            // throw on it.
            if (transitionDuration != 0f && !TextUtils.isEmpty(transitionType) && !transitionType.equals("None")) {
                task.animation(new SCMediaVideoSynthesis.Animation()
                        .setDuration(transitionDuration)
                        .setAnimationType(getAnimationType(transitionType)));
            }
        }
        // Results pass straight to the listener: the library's error code, the output path on
        // completion, and progress percentages.
        task.setCallback(new SCVideoSynthesisCallback() {
            @Override
            public void onError(int errorCode) {
                mListener.onFailure(errorCode);
            }

            @Override
            public void onCompletion(String outFile) {
                mListener.onSuccess(outFile);
            }

            @Override
            public void onProgress(int percent) {
                mListener.onProgress(percent);
            }
        }).start();
    }

    /**
     * Maps a config transition name to the library's animation type. Matching is case-sensitive,
     * so Fade, dissolve and any unknown name all map to FADE.
     */
    private static SCMediaType.VideoSynthesisAnimationType getAnimationType(String name) {
        SCMediaType.VideoSynthesisAnimationType animationType;
        switch (name) {
            case "Dissolve":
                animationType = SCMediaType.VideoSynthesisAnimationType.DISSOLVE;
                break;
            case "Multi":
                animationType = SCMediaType.VideoSynthesisAnimationType.MULTI;
                break;
            case "Pulldown":
                animationType = SCMediaType.VideoSynthesisAnimationType.PULL_DOWN;
                break;
            case "MoveIn":
                animationType = SCMediaType.VideoSynthesisAnimationType.MOVE_IN;
                break;
            case "Fade":
            default:
                animationType = SCMediaType.VideoSynthesisAnimationType.FADE;
                break;
        }
        return animationType;
    }


    /**
     * onFailure receives -1 for render or music download failures and the synthesis error code
     * otherwise.
     */
    public interface VideoCompoundListener<T> {
        void onSuccess(T t);

        void onProgress(int percent);

        void onFailure(int errorCode);
    }

}
