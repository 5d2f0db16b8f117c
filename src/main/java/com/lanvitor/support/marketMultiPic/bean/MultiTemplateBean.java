/*
 * Holds one car picture url for a grid tile; it is null until setCarUrl is called.
 */
package com.lanvitor.support.marketMultiPic.bean;

/**
 * A template tile of the nine-picture grid.
 */
public class MultiTemplateBean {
    private String carUrl;

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }
}
