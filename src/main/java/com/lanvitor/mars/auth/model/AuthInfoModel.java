/*
 * Plain data holder for a car id, a list of photos and a result message. Each nested Photo keeps
 * an origin path, a second path and an int type. carId, photoPath and photoType have setters but
 * no getters, so only the photo list, the origin paths and the message can be read back.
 */
package com.lanvitor.mars.auth.model;

import java.util.List;

/**
 * A car's inspection report as the detect service keeps it: its photos and the inspector's
 * description.
 */
public class AuthInfoModel {

    private String carId;
    /**
     * Null until setPhotoInfoList is called; the getter returns this same list, so changes made
     * through it change the model.
     */
    private List<Photo> photoInfoList;
    private String checkResultMsg;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public List<Photo> getPhotoInfoList() {
        return photoInfoList;
    }

    public void setPhotoInfoList(List<Photo> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }

    public String getCheckResultMsg() {
        return checkResultMsg;
    }

    public void setCheckResultMsg(String checkResultMsg) {
        this.checkResultMsg = checkResultMsg;
    }

    public static class Photo {
        private String originPhotoPath;
        private String photoPath;
        private int photoType;

        public String getOriginPhotoPath() {
            return originPhotoPath;
        }

        public void setOriginPhotoPath(String originPhotoPath) {
            this.originPhotoPath = originPhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public void setPhotoType(int photoType) {
            this.photoType = photoType;
        }
    }
}
