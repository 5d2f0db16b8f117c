/*
 * Keeps data shared across the market video flow in one lazily created instance: the current
 * MarketVideoBean plus three maps keyed by an int position. The maps hold a video file path, a
 * reset flag and the chosen picture list for each position. Each put replaces that position's
 * previous value, and getters return null for positions never put. Nothing here removes entries,
 * so they last as long as the instance.
 */
package com.lanvitor.support.marketvideo.manager;

import com.lanvitor.support.marketvideo.bean.MarketVideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDataManager {
    private static VideoDataManager instance;

    public static VideoDataManager getInstance() {
        if (instance == null) {
            synchronized (VideoDataManager.class) {
                if (instance == null) {
                    instance = new VideoDataManager();
                }
            }
        }
        return instance;
    }


    private MarketVideoBean mVideoData;

    private Map<Integer, String> mVideoMap = new HashMap<>();
    private Map<Integer, Boolean> mVideoReset = new HashMap<>();
    private Map<Integer, List<String>> mSelectedPicsMap = new HashMap<>();

    private VideoDataManager() {
    }

    public void setVideoData(MarketVideoBean videoData) {
        mVideoData = videoData;
    }


    public MarketVideoBean getVideoData() {
        return mVideoData;
    }

    public void putVideoPath(int position, String videoPath) {
        mVideoMap.put(position, videoPath);
    }

    public String getVideoPath(int position) {
        return mVideoMap.get(position);
    }


    public void putVideoReset(int position, boolean isReset) {
        mVideoReset.put(position, isReset);
    }

    /**
     * Returns a boxed Boolean that is null when unset, so unboxing it directly would throw.
     */
    public Boolean getVideoReset(int position) {
        return mVideoReset.get(position);
    }

    /**
     * 保存载入页面,用户已选中的图片列表
     *
     * @param position
     * @param picList
     */
    public void putSelectedPics(int position, List<String> picList){
        // Stores the list object exactly as given, so later changes the caller makes to it show up
        // in getSelectedPics.
        mSelectedPicsMap.put(position, picList);
    }

    public List<String> getSelectedPics(int position){
        return mSelectedPicsMap.get(position);
    }

}
