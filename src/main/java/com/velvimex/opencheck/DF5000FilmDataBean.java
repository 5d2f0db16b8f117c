package com.velvimex.opencheck;

/**
 * One DF5000 collection: tag, customer, shop and the gauge's settings.
 */
public class DF5000FilmDataBean {
    private String tag;
    private String customer;
    private String bestshop;
    private Device device;
    private Options options;
    private Overlap overlap;
    private Enhance enhance;

    public DF5000FilmDataBean() {
    }

    public DF5000FilmDataBean(String tag, String customer, String bestshop) {
        this.tag = tag;
        this.customer = customer;
        this.bestshop = bestshop;
    }

    public Device initDevice() {
        return new Device();
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setOverlap(Overlap overlap) {
        this.overlap = overlap;
    }

    public void setEnhance(Enhance enhance) {
        this.enhance = enhance;
    }

    public static class Device {
        private String serial;
        private String type;

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Options {
    }

    public static class Overlap {
    }

    public static class Enhance {
    }
}
