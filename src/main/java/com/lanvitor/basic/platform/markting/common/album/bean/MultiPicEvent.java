/*
 * Public fields with no defaults, so both lists are null until assigned.
 */
package com.lanvitor.basic.platform.markting.common.album.bean;

import java.util.List;

/**
 * Posted by the album picker (type 2) with the chosen and all car images.
 */
public class MultiPicEvent {
    public List<String> selectedPhoto;
    public List<String> allPhoto;
}
