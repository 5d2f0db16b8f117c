/*
 * Holds one car picture record: its local path, server path, cover, sort order, type tag and
 * upload progress, so lists of them can be shown, uploaded and passed between Android components.
 * writeToParcel and the Parcel constructor move most fields in one fixed order, while a Gson
 * instance that honours @Expose sees only the annotated fields. getPictureBig and getThumbTailPath
 * turn stored relative paths into full addresses when read, and picEqual matches items by
 * description plus either address. Static helpers act on whole lists of items.
 */
package com.lanvitor.mars.auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.lanvitor.mars.auth.cons.CarLibConstant;

import java.util.ArrayList;

public class CarPictureVO implements Parcelable, Cloneable {

    /**
     * ITEM_TYPE_LICENCE uses the same code as LicenseType.VEHICLE_LICENCE.
     */
    public static final String ITEM_TYPE_CAR = "zaishou";
    public static final String ITEM_TYPE_LICENCE = "vehicle_licence";
    public static final String ITEM_TYPE_OTHER = "other";

    /**
     * Prefix that getPictureBig and getThumbTailPath put before any stored path that does not
     * start with "http".
     */
    public static final String IMAGE_REPLY_URL = "http://images.example/";

    /**
     * Local file path; getLocalPath and setLocalPath read and write this same field.
     */
    private String finalPath;

    /**
     * Rebuilds items through the protected Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<CarPictureVO> CREATOR = new Parcelable.Creator<CarPictureVO>() {
        @Override
        public CarPictureVO createFromParcel(Parcel source) {
            return new CarPictureVO(source);
        }

        @Override
        public CarPictureVO[] newArray(int size) {
            return new CarPictureVO[size];
        }
    };

    /**
     * Selection flag for list UI; Gson skips it as transient and the parcel leaves it out, so a
     * copy made through either starts unselected.
     */
    private transient boolean isChoose;


    //没有上传过
    public static final int STATE_NOT_UPLOAD = 0;
    //上传中
    public static final int STATE_UPLOAD_ING = 1;
    //上传失败
    public static final int STATE_UPLOAD_FAIL = 2;
    //上传成功
    public static final int STATE_UPLOAD_SUCCESS = 3;

    /**
     * Holds one of the STATE_ constants 0 to 3; setUploadState does not check the range, and the
     * value is kept through parceling.
     */
    private int uploadState = STATE_NOT_UPLOAD;//当前图片上传状态

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    /**
     * @return the finalPath
     */
    public String getFinalPath() {
        return finalPath;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public String getLocalPath() {
        return getFinalPath();
    }

    public void setLocalPath(String path) {
        setFinalPath(path);
    }

    /**
     * @param finalPath the finalPath to set
     */
    public void setFinalPath(String finalPath) {
        this.finalPath = finalPath;
    }


    /**
     * 图片描述
     */
    private String picDescription;

    public String getPicDescription() {
        return picDescription;
    }

    public void setPicDescription(String picDescription) {
        this.picDescription = picDescription;
    }


    /**
     * 图片记录在列表的位置
     */
    private int itemPosition;

    /**
     * itemPosition is not written to the parcel, so an item rebuilt from a Parcel reports 0.
     */
    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }


    /**
     * 图片所属类型
     */
    @Expose
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    /**
     * Looks up tag in LicenseType, and a null or unknown tag gives "其他"; the tagName field set
     * below plays no part here. Example: tag "keys" gives "钥匙".
     */
    public String getTagName() {
        LicenseType type = LicenseType.getByCode(tag);
        if (type != null) {
            return type.getName();
        } else {
            return "其他";
        }
    }

    /**
     * 自定义类型
     */
    private String tagName;

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    private int mCur;
    public int getCur()
    {
        return mCur;
    }
    public void setCur(int cur)
    {
        this.mCur = cur;
    }

    /**
     * 业务类型，默认为 1
     */
    private int bizType = 1;

    /**
     * bizType starts at 1 and is left out of the parcel, so a parceled copy comes back with 1
     * whatever was set.
     */
    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }



    /**
     * Sets type to picType on every item in the list; a null list is ignored.
     */
    public static void checkPhotoArrayServerType(ArrayList<CarPictureVO> photoCar, String picType) {
        if (photoCar != null) {
            for (CarPictureVO vo : photoCar) {
                vo.setType(picType);
            }
        }

    }


    /**
     * 自定义图片地址
     */
    private String thumbTailPath;

    /**
     * Picks the thumbnail address in order: a set thumbTailPath, prefixed with IMAGE_REPLY_URL
     * unless it starts with "http", then a non-empty cover, then the resolved big picture address
     * passed to CarLibConstant.getAliyunResolution with 450 and 340. Example: thumbTailPath and
     * cover empty, pictureBig "car/1.jpg" gives getAliyunResolution(IMAGE_REPLY_URL + "car/1.jpg",
     * 450, 340).
     */
    public String getThumbTailPath() {
        if (TextUtils.isEmpty(thumbTailPath)) {
            if (!TextUtils.isEmpty(cover)){
                return cover;
            }
            // With no big picture either, the empty or null value is returned as it is, without
            // the resolution call.
            if (TextUtils.isEmpty(getPictureBig())) {
                return getPictureBig();
            } else {
                return CarLibConstant.getAliyunResolution(getPictureBig(),450,340);
            }
        } else {
            if (thumbTailPath.startsWith("http")) {
                return thumbTailPath;
            }
            return IMAGE_REPLY_URL + thumbTailPath;
        }
    }

    public void setThumbTailPath(String thumbTailPath) {
        this.thumbTailPath = thumbTailPath;
        fixFieldDifferent();
    }


    /**
     * 大图地址（本地预览和线上预览）
     */
    @Expose
    private String pictureBig;

    /**
     * With pictureBig empty and mediaUrl set it returns cover; an empty value, or one starting
     * with "http" (which also covers "https"), is returned unchanged; anything else gets
     * IMAGE_REPLY_URL in front, so "a.jpg" becomes IMAGE_REPLY_URL + "a.jpg".
     */
    public String getPictureBig() {
        if (TextUtils.isEmpty(pictureBig) && !TextUtils.isEmpty(mediaUrl)) {
            return cover;
        }
        if (TextUtils.isEmpty(pictureBig) || pictureBig.startsWith("http")) {
            return pictureBig;
        }
        if (!TextUtils.isEmpty(pictureBig)) {
            return IMAGE_REPLY_URL + pictureBig;
        }
        return pictureBig;

    }

    public void setPictureBig(String pictureBig) {
        this.pictureBig = pictureBig;
        fixFieldDifferent();
    }

    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 排序
     */
    @Expose
    private int dindex;

    public int getDindex() {
        return dindex;
    }

    public void setDindex(int dindex) {
        this.dindex = dindex;
    }

    /**
     * 车辆Id
     */
    @Expose
    private String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }


    /**
     * 文件名
     */
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 资质类型
     */
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * 文件类型
     */
    private int fileType;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
        fixFieldDifferent();
    }

    @Expose
    private float duration;

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Expose
    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Expose
    private String mediaUrl;


    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    private void fixFieldDifferent() {

    }

    @Override
    public String toString() {
        return "CarPictureVO{" +
                "finalPath='" + finalPath + '\'' +
                ", carId='" + carId + '\'' +
                ", pictureBig='" + pictureBig + '\'' +
                ", name='" + name + '\'' +
                ", dindex=" + dindex +
                ", type='" + type + '\'' +
                ", thumbTailPath='" + thumbTailPath + '\'' +
                ", fileType='" + fileType + '\'' +
                ", duration='" + duration + '\'' +
                ", cover='" + cover + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                '}';
    }

    /**
     * Two items match only when their descriptions are equal (two nulls count as equal) and then
     * either their resolved big picture addresses or their final paths are equal and non-empty on
     * this side. Example: same description, both pictureBig "a.jpg", different finalPath gives
     * true; no big picture and no final path gives false.
     */
    public boolean picEqual(CarPictureVO obj) {
        if (obj == null) {
            return false;
        }
        if (!TextUtils.equals(getPicDescription(), obj.getPicDescription())) {
            Log.v("photomanager", "----------------");
            return false;
        }
        if ((!TextUtils.isEmpty(getPictureBig()) && getPictureBig().equals(obj.getPictureBig())) || (!TextUtils.isEmpty(getFinalPath()) && getFinalPath().equals(obj.getFinalPath()))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when at least one item has a non-null tag; an empty list gives false, and the
     * list itself must not be null.
     */
    public static Boolean isHavePicTag(ArrayList<CarPictureVO> carPictureVOS) {
        int index = 0;
        for (int i = 0; i < carPictureVOS.size(); i++) {
            if (carPictureVOS.get(i).getTag() != null) {
                index++;
            }
        }
        return index > 0;
    }

    public CarPictureVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here must match the Parcel constructor exactly; adding, removing or reordering a
     * write without the matching read shifts every later field. isChoose, itemPosition and bizType
     * are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCur);
        dest.writeString(this.carId);
        dest.writeString(this.pictureBig);
        dest.writeString(this.name);
        dest.writeInt(this.dindex);
        dest.writeString(this.type);
        dest.writeString(this.tag);
        dest.writeString(this.tagName);
        dest.writeString(this.thumbTailPath);
        dest.writeString(this.finalPath);
        dest.writeInt(this.progress);
        dest.writeInt(this.uploadState);
        dest.writeInt(this.fileType);
        dest.writeFloat(this.duration);
        dest.writeString(this.cover);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.picDescription);
        dest.writeTypedList(this.videos);
    }

    /**
     * Parceled last through VideoModel.CREATOR; a null list is written and read back as null.
     */
    private ArrayList<VideoModel> videos;

    public ArrayList<VideoModel> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoModel> videos) {
        this.videos = videos;
    }

    /**
     * Shallow copy through Object.clone: fields are copied one by one, so the clone shares the
     * same videos list object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Reads in writeToParcel order; bizType keeps its initial 1 and itemPosition stays 0.
     */
    protected CarPictureVO(Parcel in) {
        this.mCur = in.readInt();
        this.carId = in.readString();
        this.pictureBig = in.readString();
        this.name = in.readString();
        this.dindex = in.readInt();
        this.type = in.readString();
        this.tag = in.readString();
        this.tagName = in.readString();
        this.thumbTailPath = in.readString();
        this.finalPath = in.readString();
        this.progress = in.readInt();
        this.uploadState = in.readInt();
        this.fileType = in.readInt();
        this.duration = in.readFloat();
        this.cover = in.readString();
        this.mediaUrl = in.readString();
        this.picDescription = in.readString();
        this.videos = in.createTypedArrayList(VideoModel.CREATOR);
    }
}
