/*
 * Event reporting an exterior photo change: an id, the photo type, the number of wide-angle shots
 * and whether the shot was taken in exception mode. The single constructor requires all four
 * values, and each can be changed afterwards through its setter.
 */
package com.velvimex.socialdetection.checks.event;

/**
 * 拍摄类型改变外观照片拍摄上传图片
 */
public class PhotoLabelForAroundEvent {
    private Integer id;
    private int photoLabelForAround;//外观照片类型
    /**
     * Plain int with no range check, so zero or negative counts are stored as given.
     */
    private int photoLabelForAroundNum;//拍摄的广角照片张数
    private boolean isException;//判断是不是异常拍摄，true为异常

    public PhotoLabelForAroundEvent(Integer id, int photoLabelForAround, int photoLabelForAroundNum,boolean isException) {
        this.id = id;
        this.photoLabelForAround = photoLabelForAround;
        this.photoLabelForAroundNum = photoLabelForAroundNum;
        this.isException = isException;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getPhotoLabelForAround() {
        return photoLabelForAround;
    }

    public void setPhotoLabelForAround(int photoLabelForAround) {
        this.photoLabelForAround = photoLabelForAround;
    }

    public int getPhotoLabelForAroundNum() {
        return photoLabelForAroundNum;
    }

    public void setPhotoLabelForAroundNum(int photoLabelForAroundNum) {
        this.photoLabelForAroundNum = photoLabelForAroundNum;
    }

    public boolean isException() {
        return isException;
    }

    public void setException(boolean exception) {
        isException = exception;
    }
}
