/*
 * Holds the urls of the composed pictures; there is no setter, and the list is null until
 * assigned.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

/**
 * Pictures that the server composed with an online template.
 */
public class OnlineTemplatePic {
    private List<String> newPicUrls;

    public List<String> getNewPicUrls() {
        return newPicUrls;
    }
}
