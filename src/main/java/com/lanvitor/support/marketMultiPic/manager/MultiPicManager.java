/*
 * Holds the shared state of the multi-picture flow in one lazily created instance: car ids, app
 * type and platform, car info, share URLs, the selected label and template, and several picture
 * lists. Preview pictures live in two maps keyed by int, one per picture model and one per
 * template. Screens write through the setters and add methods and read values back later. The
 * filtering getters walk the list stored for a key and build a new list of selected entries, of
 * selected non-QR URLs, or of clones. No method clears state, so values persist until overwritten.
 */
package com.lanvitor.support.marketMultiPic.manager;

import android.content.Context;

import com.lanvitor.support.marketMultiPic.bean.Label;
import com.lanvitor.support.marketMultiPic.bean.MultiCarsInfo;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.SingleCarInfo;
import com.lanvitor.support.marketMultiPic.bean.Template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上下文数据管理
 */
public class MultiPicManager {

    //多车的 ids
    private List<String> mCarIds;
    private String mAppType;
    private String mPlatform;
    private SingleCarInfo mSingleCarInfo;

    //处理过的网络图片列表
    private Map<Integer, List<PreviewPic>> mAllPreviewPicsMap = new HashMap<>();

    //图片模板
    private PicTemplate mPicTemplate;

    //分享链接
    private String mShareUrl;

    //选择的标签
    private Label mSelectedLabel;
    //标签选择图片
    private List<PreviewPic> mLabelSelectedPics;
    //选择的模板
    private Template mSelectedTemplate;
    //六宫格的预览图
    private List<PreviewPic> mSixCropPreviewPics;
    //模板预览图
    private List<PreviewPic> mTemplatePics;
    //所有模板的预览图
    private Map<Integer, List<PreviewPic>> mAllTemplatePreviewPics =new HashMap<>();

    //多车发图信息
    private MultiCarsInfo mMultiCarsInfo;

    /**
     * Kept by the shared instance until setContext replaces it.
     */
    private Context mContext;


    private String mBlurShareUrl;

    /**
     * Private so that instances come only from getInstance.
     */
    private MultiPicManager() {
    }

    private static MultiPicManager mInstance;

    /**
     * Lazily creates the single instance, checking again inside the class lock so that two first
     * callers do not both build one.
     */
    public static MultiPicManager getInstance() {
        if (mInstance == null) {
            synchronized (MultiPicManager.class) {
                if (mInstance == null) {
                    mInstance = new MultiPicManager();
                }
            }
        }
        return mInstance;
    }


    public List<String> getCarIds() {
        return mCarIds;
    }

    public void setCarIds(List<String> carIds) {
        this.mCarIds = carIds;
    }


    public String getAppType() {
        return mAppType;
    }

    public void setAppType(String appType) {
        this.mAppType = appType;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    public void setSingleCarInfo(SingleCarInfo singleCarInfo) {
        this.mSingleCarInfo = singleCarInfo;
    }


    /**
     * 得到某个图片对象列表中被选中的图片
     */
    public List<PreviewPic> getSelectedPreviewPics(int picModel) {
        // Requires a list already stored under picModel through addAllPreviewPicsMap or
        // setAllPreviewPicsMap. The returned list is new but holds the same PreviewPic objects, so
        // changing them also changes the stored ones.
        List<PreviewPic> pics = new ArrayList<>();
        List<PreviewPic> allPics = getAllPreviewPicsById(picModel);
        for (PreviewPic previewPic : allPics) {
            if (previewPic.isSelected()) {
                pics.add(previewPic);
            }
        }
        return pics;
    }

    /**
     * 得到除码之外被选中的图片链接
     */
    public List<String> getPreviewPics(int picModel) {
        // Keeps entries that are selected and not QR codes and returns their URLs in stored order.
        // For example, [A selected, QR selected, B unselected] gives only A's URL.
        List<String> pics = new ArrayList<>();
        List<PreviewPic> allPics = getAllPreviewPicsById(picModel);
        for (PreviewPic previewPic : allPics) {
            if (!previewPic.isQrCode() && previewPic.isSelected()) pics.add(previewPic.getUrl());
        }
        return pics;
    }

    public void setPicTemplate(PicTemplate picTemplate) {
        this.mPicTemplate = picTemplate;
    }

    public PicTemplate getPicTemplate() {
        return mPicTemplate;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
    }

    public Label getSelectedLabel() {
        return mSelectedLabel;
    }

    public void setSelectedLabel(Label selectedLabel) {
        this.mSelectedLabel = selectedLabel;
    }

    public List<PreviewPic> getLabelSelectedPics() {
        return mLabelSelectedPics;
    }

    public void setLabelSelectedPics(List<PreviewPic> labelSelectedPics) {
        this.mLabelSelectedPics = labelSelectedPics;
    }

    public Template getSelectedTemplate() {
        return mSelectedTemplate;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public MultiPicManager setSelectedTemplate(Template selectedTemplate) {
        this.mSelectedTemplate = selectedTemplate;
        return this;
    }

    public List<PreviewPic> getTemplatePics() {
        return mTemplatePics;
    }

    public void setTemplatePics(List<PreviewPic> templatePics) {
        this.mTemplatePics = templatePics;
    }

    public MultiCarsInfo getMultiCarsInfo() {
        return mMultiCarsInfo;
    }

    public void setMultiCarsInfo(MultiCarsInfo multiCarsInfo) {
        this.mMultiCarsInfo = multiCarsInfo;
    }

    public List<PreviewPic> getAllPreviewPicsCopy(int picModel) {
        // Copies every entry through clone(), selected or not, so the new list holds the clones
        // rather than the stored objects.
        List<PreviewPic> allPics = new ArrayList<>();
        List<PreviewPic> previewPics = getAllPreviewPicsById(picModel);
        for (PreviewPic previewPic : previewPics) {
            allPics.add(previewPic.clone());
        }
        return allPics;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setSixCropPreviewPics(List<PreviewPic> previewPics) {
        this.mSixCropPreviewPics = previewPics;
    }

    public List<PreviewPic> getSixCropPreviewPics() {
        return mSixCropPreviewPics;
    }

    public void addAllTemplatePics(int type, List<PreviewPic> pics) {
        // Replaces any list already stored under the same type.
        mAllTemplatePreviewPics.put(type, pics);
    }

    public Map<Integer, List<PreviewPic>> getAllTemplatePreviewPics() {
        return mAllTemplatePreviewPics;
    }

    public List<PreviewPic> getSelectedTemplatePics(int templateId) {
        // Despite its name, returns the whole list stored for templateId, or null when none was
        // added, with no selection filtering.
        return mAllTemplatePreviewPics!=null? mAllTemplatePreviewPics.get(templateId):null;
    }

    public List<PreviewPic> getSelectedPreviewPicsCopy(int picType) {
        // Works like getSelectedPreviewPics but adds a clone of each selected entry instead of the
        // entry itself.
        List<PreviewPic> pics = new ArrayList<>();
        List<PreviewPic> allPics = getAllPreviewPicsById(picType);
        for (PreviewPic previewPic : allPics) {
            if (previewPic.isSelected()) {
                pics.add(previewPic.clone());
            }
        }
        return pics;
    }

    public SingleCarInfo getSingleCarInfo() {
        return mSingleCarInfo;
    }

    public Map<Integer, List<PreviewPic>> getAllPreviewPicsMap() {
        return mAllPreviewPicsMap;
    }

    /**
     * Swaps in the caller's map, so later addAllPreviewPicsMap calls write into that map.
     */
    public void setAllPreviewPicsMap(Map<Integer, List<PreviewPic>> allPreviewPicsMap) {
        this.mAllPreviewPicsMap = allPreviewPicsMap;
    }

    public void addAllPreviewPicsMap(int type, List<PreviewPic> previewPics) {
        mAllPreviewPicsMap.put(type, previewPics);
    }

    public List<PreviewPic> getAllPreviewPicsById(int type) {
        // Returns null for a type never added, and the selection helpers above iterate this result
        // directly.
        return mAllPreviewPicsMap.get(type);
    }

    public void setBlurShareUrl(String blurShareUrl) {
        this.mBlurShareUrl = blurShareUrl;
    }

    public String getBlurShareUrl() {
        return mBlurShareUrl;
    }
}
