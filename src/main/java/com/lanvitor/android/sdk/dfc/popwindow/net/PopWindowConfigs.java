/*
 * Holds the popup configuration list and, for each item, its display, target-page and schedule
 * fields. canPush decides whether an item may be shown right now. It rejects items the SDK reports
 * as already opened, and otherwise checks the current time against the item's start and end
 * strings. Several getters substitute fallbacks for null fields, so callers get non-null page ids
 * and image URLs. toString serializes the whole object, items included, with the Gson instance
 * from SingleInstanceUtils.
 */
package com.lanvitor.android.sdk.dfc.popwindow.net;

import android.text.TextUtils;

import com.lanvitor.android.sdk.dfc.popwindow.PopWindowSDK;
import com.lanvitor.android.sdk.dfc.popwindow.utils.SingleInstanceUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PopWindowConfigs implements Serializable {

    public List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return SingleInstanceUtils.getGsonInstance().toJson(this);

    }


    public static class Item {
        /**
         * Parses startTime and endTime at minute precision in the device's default time zone; text
         * after the minutes is ignored by parse, so a seconds part does not cause a failure.
         */
        private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        private int range;
        private int type;
        private int id;
        private String title;
        private String dateCreate;
        private String dateDelete;
        private String dateUpdate;
        private String deviceType;
        private String androidPage;
        private String iosPage;
        private String buriedPointId;
        private String endTime;
        private String startTime;
        private String jumpUrl;
        private String imageUrl;
        private String pageId;
        private String localPath;

        public String getAndroidPage() {
            return androidPage;
        }

        public void setAndroidPage(String androidPage) {
            this.androidPage = androidPage;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public String getIosPage() {
            // Never returns null: a missing iosPage becomes an empty string, which getPageId uses
            // as its fallback.
            return iosPage == null ? "" : iosPage;
        }

        public void setIosPage(String iosPage) {
            this.iosPage = iosPage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            // When no image URL was supplied, a fixed remote image URL is returned, so callers
            // always receive a non-null value.
            return imageUrl == null ? "https://img1.mydrivers.com/img/20210729/e213dd7a4d7d476293425a5372d9080f.png" : imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPageId() {
            // Falls back to iosPage, not androidPage, when pageId is null; with both null the
            // result is an empty string.
            return pageId == null ? getIosPage() : pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getBuriedPointId() {
            return buriedPointId;
        }

        public void setBuriedPointId(String buriedPointId) {
            this.buriedPointId = buriedPointId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDateCreate() {
            return dateCreate;
        }

        public void setDateCreate(String dateCreate) {
            this.dateCreate = dateCreate;
        }

        public String getDateUpdate() {
            return dateUpdate;
        }

        public void setDateUpdate(String dateUpdate) {
            this.dateUpdate = dateUpdate;
        }

        public String getDateDelete() {
            return dateDelete;
        }

        public void setDateDelete(String dateDelete) {
            this.dateDelete = dateDelete;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRange() {
            return range;
        }

        public void setRange(int range) {
            this.range = range;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        /**
         * True only when the item has not been opened and the current time lies inside
         * startTime..endTime inclusive; a missing or unparsable time gives false.
         */
        public boolean canPush() {
            // The int id becomes a string key for the SDK's opened-popup check, and an opened item
            // is rejected before any date parsing happens.
            if(PopWindowSDK.hasOpen(id + "")){
                return false;
            }
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                return false;
            }
            try {

                long current = System.currentTimeMillis();
                // Example: a start of 10:00 and an end of 12:00 on the same day accept instants
                // from 10:00:00.000 through exactly 12:00:00.000; 12:00:30 is already outside the
                // window.
                long start = FORMAT.parse(startTime).getTime();
                long end = FORMAT.parse(endTime).getTime();
                return current >= start && current <= end;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }


        }
    }
}
