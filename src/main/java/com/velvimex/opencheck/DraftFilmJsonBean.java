package com.velvimex.opencheck;

import java.util.ArrayList;
import java.util.List;

/**
 * The gauges connected before, newest first, stored as JSON under "connect_device_draft".
 */
public class DraftFilmJsonBean {
    private List<DraftFilmData> draftFilmDataList = new ArrayList<>();

    public List<DraftFilmData> getDraftFilmDataList() {
        return draftFilmDataList;
    }

    public static class DraftFilmData {
        private int deviceType;
        private String name;
        private String address;

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
