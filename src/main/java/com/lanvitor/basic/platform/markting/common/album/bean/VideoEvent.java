/*
 * Public lists with no defaults; each is null until set.
 */
package com.lanvitor.basic.platform.markting.common.album.bean;

import java.util.List;

/**
 * Posted by the album picker (type 3) with the chosen and all car images.
 */
public class VideoEvent {
    public List<String> selectedPhoto;
    public List<String> allPhoto;
}
