/*
 * An immutable value carrying one series choice; all five values are set once in the constructor
 * and only read afterwards.
 */
package com.velvimex.socialdetection.checks.event;

/**
 * RxBus event of a car series chosen for the paint-film check: event id, sub-series name and id,
 * brand id and name.
 */
public class CloudCheckFilmDetectionEvent {
    /**
     * The id is a boxed Integer, so an event may carry a null id; unboxing such an id into an int
     * throws NullPointerException.
     */
    private final Integer id;
    private final String subSeriesNameCH;
    private final String subSeriesId;
    private final String brandId;
    private final String brandName;

    public CloudCheckFilmDetectionEvent(Integer id, String subSeriesNameCH, String subSeriesId, String brandId, String brandName) {
        this.id = id;
        this.subSeriesNameCH = subSeriesNameCH;
        this.subSeriesId = subSeriesId;
        this.brandId = brandId;
        this.brandName = brandName;
    }

    public Integer getId() {
        return id;
    }

    public String getSubSeriesNameCH() {
        return subSeriesNameCH;
    }

    public String getSubSeriesId() {
        return subSeriesId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
