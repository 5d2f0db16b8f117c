/*
 * Holds everything known about one inspection photo slot as a mutable value object: photo codes
 * and descriptions, local, small and network image paths, label image paths, defect lists,
 * reject-mode data, AI state and upload state. It has no behaviour beyond field access. Each
 * getter returns the stored reference itself and each setter replaces it, so a list obtained from
 * a getter is the live list and editing it changes the bean. Some list fields start as empty
 * ArrayLists while others start null, so callers must know which kind they are reading. The nested
 * PointBean records integer x/y pairs that are attached through pointBeans.
 */
package com.velvimex.socialdetection.cameras.bean;

import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization writes every non-transient field,
 * including the nested bean lists and enum, so any object stored in these fields must itself be
 * serializable or writing the bean throws NotSerializableException.
 */
public class CameraBean implements Serializable {

    /**
     * photoType : 101
     * photoOnlyCode : 29
     * photoGroupCode : 01
     * photoDesc : 车辆照片左前30度拍摄
     * photoLcalSmallPath : /storage/emulated/0/camera/ctjj/1_small.jpg
     * photoLocalPath : /storage/emulated/0/camera/ctjj/1.jpg
     * photoNetPath :
     * smallPhotoPath : /storage/emulated/0/DCIM/Camera/IMG_20160926_161816.jpeg
     * photoTypeDesc : 正侧面照
     * require : 1
     * number : 1
     * exampleImageAddress
     * guideAddress
     * answerposition :
     */

    private String photoType;
    private String photoOnlyCode;
    private String photoGroupCode;
    private String photoDesc;
    /**
     * Of the public fields declared here, only photoname also has a getter and setter;
     * defectValueCode, rejecttype, photourl, pointposition, questionposition, answerposition,
     * imageRemarks and defectitems are reached only by direct field access.
     */
    public String photoname;
    ////保存拍照的时候，检测类型的检测项简码
    public String defectValueCode;
    //////区分拍照的八张图是照片墙，非照片墙的图片，有伤（无伤）标签的为照片墙的图片
    public int rejecttype;
    // 拍照得到的图片url（为了防止不同检测项具有相同的答案编码，而导致的数据互相影响的问题，因此在每张照片里面保存了这些字段的值）
    public String photourl;
    ////保存拍照的时候，检测类型的检测项简码
    public String pointposition;
    ////区别问题从单选问题跳转的摄像头或者正常检测项跳转
    public int questionposition;
    // 检测项答案编码
    public int answerposition;
    // 答案图片信息
    public List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks;
    private String photoTypeDesc;
    /**
     * A plain int, so a bean whose value was never set reads 0; the header sample shows 1 for this
     * field.
     */
    private int require;
    private String photoLocalSmallPath;
    private String photoLocalPath;
    private String photoNetPath;
    //半屏照片（126）的展示大图  取文件夹中的115图片见photoNetPath
    private String photoNetHalfPath;
    private String smallPhotoPath;
    private int number;
    private String guideAddress;
    private String exampleImageAddress;
    private String remarksInfo;
    private String signPhotoPath;
    private String signPhotoNetPath;
    /**
     * Boxed Integer that starts at -1 rather than null, so unboxing getNotFound() is safe unless
     * setNotFound(null) has been called.
     */
    private Integer notFound = -1;
    //是否开放未找到入口（从实时检测拍照开放，审车申诉不开放）
    private String notFoundIsOpen = "0";
    /**
     * These three flags are ints rather than booleans and read 0 until set; no setter checks the
     * range, so any int passed in is stored unchanged.
     */
    private int enableSearchCheckItem;
    private int enableSelectCheckItem;
    private int fromPanoramicPhoto;
    /**
     * The four label paths (local full, local small, remote full, remote small) are independent
     * fields; setting one never updates the others, so a rename must set each path it affects.
     */
    private String photoLabelLocalFullUrl;
    // 点位照片标签图片重命名，更新地址
    private String photoLabelLocalSmallUrl;
    // 点位照片标签图片重命名后的，地址
    private String photoLabelFullUrl;
    private String photoLabelSmallUrl;
    private int ringCarPointPosition;
    /**
     * Null until setAxisList is called, unlike the defect lists below that start empty.
     */
    private List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> axisList;
    private int labelAxisChanged;
    /**
     * Starts as an empty list and is public, so it stays non-null unless code assigns null to it
     * directly.
     */
    public ArrayList<DefectItemsBaseBean> defectitems = new ArrayList<>();
    /**
     * 伤痕信息
     */
    private List<PointBean> pointBeans;
    /**
     * 检测项退回原因
     */
    private String rejectReason;
    /**
     * Both flags start false; their accessors are isDelete/setDelete and isSelected/setSelected.
     */
    private boolean isDelete = false;
    private boolean isSelected = false;
    //ai状态  -1:初始值  1：loading  2:成功  3：失败
    private int aiStatus = -1;
    /**
     * AI识别问题数据
     */
    private ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList;
    /**
     * 环车检测问题数据
     */
    private CloudAddDefectDataBean.DataBean mAddDefectDataBean;
    /**
     * 可以一键添加的缺陷数据列表
     */
    private ArrayList<DefectItemsBaseBean> ringCarDefectItemList = new ArrayList<>();
    /**
     * 不可以一键添加的缺陷数据列表
     */
    private ArrayList<DefectItemsBaseBean> unEnableDefectItems = new ArrayList<>();
    /**
     * 标记不能一键添加的缺陷
     */
    private List<String> otherUnEnableDefect = new ArrayList<>();
    /**
     * 当前图片上传状态
     */
    private UploadStatus uploadStatus = UploadStatus.EMPTY;
    // 不是43项信息免收等检测项
    private boolean isNot43 = false;
    /*************************************驳回修改添加缺陷************************************************/
    /**
     * 意向单驳回或者检测单驳回进入整车检测，灰色（0），红色（1）,绿色（2）
     */
    private Integer rejectModeStatus;
    /**
     * 驳回模式添加缺陷信息
     */
    private ArrayList<DefectItemsBaseBean> rejectModeDefectItemList = new ArrayList<>();

    /**
     * With a boolean field named isNot43, the getter keeps that name and the setter drops the
     * "is", following the JavaBeans pattern for boolean properties.
     */
    public boolean isNot43() {
        return isNot43;
    }

    public void setNot43(boolean not43) {
        isNot43 = not43;
    }

    /**
     * Returns the live list, which starts empty; setOtherUnEnableDefect replaces it and accepts
     * null.
     */
    public List<String> getOtherUnEnableDefect() {
        return otherUnEnableDefect;
    }

    public void setOtherUnEnableDefect(List<String> otherUnEnableDefect) {
        this.otherUnEnableDefect = otherUnEnableDefect;
    }

    /**
     * Returns the list itself, not a copy, so adding to the result changes this bean.
     */
    public ArrayList<DefectItemsBaseBean> getUnEnableDefectItems() {
        return unEnableDefectItems;
    }

    public void setUnEnableDefectItems(ArrayList<DefectItemsBaseBean> unEnableDefectItems) {
        this.unEnableDefectItems = unEnableDefectItems;
    }

    public int getLabelAxisChanged() {
        return labelAxisChanged;
    }

    public void setLabelAxisChanged(int labelAxisChanged) {
        this.labelAxisChanged = labelAxisChanged;
    }

    /**
     * May return null, because axisList has no initial value.
     */
    public List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> getAxisList() {
        return axisList;
    }

    public void setAxisList(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> axisList) {
        this.axisList = axisList;
    }

    public String getPhotoLabelLocalFullUrl() {
        return photoLabelLocalFullUrl;
    }

    public void setPhotoLabelLocalFullUrl(String photoLabelLocalFullUrl) {
        this.photoLabelLocalFullUrl = photoLabelLocalFullUrl;
    }

    public String getPhotoLabelLocalSmallUrl() {
        return photoLabelLocalSmallUrl;
    }

    public void setPhotoLabelLocalSmallUrl(String photoLabelLocalSmallUrl) {
        this.photoLabelLocalSmallUrl = photoLabelLocalSmallUrl;
    }

    public String getPhotoLabelFullUrl() {
        return photoLabelFullUrl;
    }

    public void setPhotoLabelFullUrl(String photoLabelFullUrl) {
        this.photoLabelFullUrl = photoLabelFullUrl;
    }

    public String getPhotoLabelSmallUrl() {
        return photoLabelSmallUrl;
    }

    public void setPhotoLabelSmallUrl(String photoLabelSmallUrl) {
        this.photoLabelSmallUrl = photoLabelSmallUrl;
    }

    /**
     * The setter accepts any int; nothing here restricts it to the states listed beside the field.
     */
    public int getAiStatus() {
        return aiStatus;
    }

    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    /**
     * Null until a status is set, so unboxing the result to an int before then throws
     * NullPointerException.
     */
    public Integer getRejectModeStatus() {
        return rejectModeStatus;
    }

    public void setRejectModeStatus(Integer rejectModeStatus) {
        this.rejectModeStatus = rejectModeStatus;
    }

    /**
     * Starts as an empty list that callers may add to directly; the setter swaps in a different
     * list object.
     */
    public ArrayList<DefectItemsBaseBean> getRejectModeDefectItemList() {
        return rejectModeDefectItemList;
    }

    public void setRejectModeDefectItemList(ArrayList<DefectItemsBaseBean> rejectModeDefectItemList) {
        this.rejectModeDefectItemList = rejectModeDefectItemList;
    }

    /**
     * Starts as UploadStatus.EMPTY rather than null; setUploadStatus accepts null.
     */
    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getRingCarPointPosition() {
        return ringCarPointPosition;
    }

    public void setRingCarPointPosition(int ringCarPointPosition) {
        this.ringCarPointPosition = ringCarPointPosition;
    }

    public String getPhotoname() {
        return photoname;
    }

    public void setPhotoname(String photoname) {
        this.photoname = photoname;
    }

    /**
     * This list and unEnableDefectItems are separate objects, and nothing in this class stops one
     * defect from being placed in both.
     */
    public ArrayList<DefectItemsBaseBean> getRingCarDefectItemList() {
        return ringCarDefectItemList;
    }

    public void setRingCarDefectItemList(ArrayList<DefectItemsBaseBean> ringCarDefectItemList) {
        this.ringCarDefectItemList = ringCarDefectItemList;
    }

    /**
     * Kept as a String that starts as "0", so callers must compare it as text, not as a number.
     */
    public String getNotFoundIsOpen() {
        return notFoundIsOpen;
    }

    public void setNotFoundIsOpen(String notFoundIsOpen) {
        this.notFoundIsOpen = notFoundIsOpen;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Null until setCheckItemList is called, so callers must check for null before iterating.
     */
    public ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> getCheckItemList() {
        return checkItemList;
    }

    public void setCheckItemList(ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList) {
        this.checkItemList = checkItemList;
    }

    public String getPhotoNetHalfPath() {
        return photoNetHalfPath;
    }

    public void setPhotoNetHalfPath(String photoNetHalfPath) {
        this.photoNetHalfPath = photoNetHalfPath;
    }

    /**
     * Can return null only after setNotFound(null); otherwise it returns -1 or the last value set.
     */
    public Integer getNotFound() {
        return notFound;
    }

    public void setNotFound(Integer notFound) {
        this.notFound = notFound;
    }

    public int getFromPanoramicPhoto() {
        return fromPanoramicPhoto;
    }

    public void setFromPanoramicPhoto(int fromPanoramicPhoto) {
        this.fromPanoramicPhoto = fromPanoramicPhoto;
    }

    public int getEnableSearchCheckItem() {
        return enableSearchCheckItem;
    }

    public void setEnableSearchCheckItem(int enableSearchCheckItem) {
        this.enableSearchCheckItem = enableSearchCheckItem;
    }

    public int getEnableSelectCheckItem() {
        return enableSelectCheckItem;
    }

    public void setEnableSelectCheckItem(int enableSelectCheckItem) {
        this.enableSelectCheckItem = enableSelectCheckItem;
    }

    /**
     * reportCode is declared after its accessors but is an ordinary instance field that starts
     * null.
     */
    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    private String reportCode;

    /**
     * voiceTextRemarks is an int declared below its accessors and reads 0 until set.
     */
    public int getVoiceTextRemarks() {
        return voiceTextRemarks;
    }

    public void setVoiceTextRemarks(int voiceTextRemarks) {
        this.voiceTextRemarks = voiceTextRemarks;
    }

    private int voiceTextRemarks;

    public int getRequire() {
        return require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoTypeDesc() {
        return photoTypeDesc;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public String getPhotoOnlyCode() {
        return photoOnlyCode;
    }

    public void setPhotoOnlyCode(String photoOnlyCode) {
        this.photoOnlyCode = photoOnlyCode;
    }

    public String getPhotoGroupCode() {
        return photoGroupCode;
    }

    public void setPhotoGroupCode(String photoGroupCode) {
        this.photoGroupCode = photoGroupCode;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getPhotoLocalSmallPath() {
        return photoLocalSmallPath;
    }

    public void setPhotoLocalSmallPath(String photoLocalSmallPath) {
        this.photoLocalSmallPath = photoLocalSmallPath;
    }

    public String getPhotoLocalPath() {
        return photoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    public String getPhotoNetPath() {
        return photoNetPath;
    }

    public void setPhotoNetPath(String photoNetPath) {
        this.photoNetPath = photoNetPath;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    public String getExampleImageAddress() {
        return exampleImageAddress;
    }

    public void setExampleImageAddress(String exampleImageAddress) {
        this.exampleImageAddress = exampleImageAddress;
    }

    public String getGuideAddress() {
        return guideAddress;
    }

    public void setGuideAddress(String guideAddress) {
        this.guideAddress = guideAddress;
    }

    public String getRemarksInfo() {
        return remarksInfo;
    }

    public void setRemarksInfo(String remarksInfo) {
        this.remarksInfo = remarksInfo;
    }

    public String getSignPhotoNetPath() {
        return signPhotoNetPath;
    }

    public void setSignPhotoNetPath(String signPhotoNetPath) {
        this.signPhotoNetPath = signPhotoNetPath;
    }

    public String getSignPhotoPath() {
        return signPhotoPath;
    }

    public void setSignPhotoPath(String signPhotoPath) {
        this.signPhotoPath = signPhotoPath;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Null until set, unlike the defect lists, which start empty.
     */
    public List<PointBean> getPointBeans() {
        return pointBeans;
    }

    public void setPointBeans(List<PointBean> pointBeans) {
        this.pointBeans = pointBeans;
    }

    /**
     * The property name is addDefectDataBean, while the value is stored in the field
     * mAddDefectDataBean.
     */
    public CloudAddDefectDataBean.DataBean getAddDefectDataBean() {
        return mAddDefectDataBean;
    }

    public void setAddDefectDataBean(CloudAddDefectDataBean.DataBean addDefectDataBean) {
        mAddDefectDataBean = addDefectDataBean;
    }

    /**
     * 点位信息
     */
    public static class PointBean implements Serializable {
        /**
         * Both coordinates read 0 until set.
         */
        private int xPoint;
        private int yPoint;

        /**
         * The lowercase letter after "get" makes bean introspection name these properties xPoint
         * and yPoint.
         */
        public int getxPoint() {
            return xPoint;
        }

        public void setxPoint(int xPoint) {
            this.xPoint = xPoint;
        }

        public int getyPoint() {
            return yPoint;
        }

        public void setyPoint(int yPoint) {
            this.yPoint = yPoint;
        }
    }
}
