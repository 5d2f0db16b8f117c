/*
 * Holds one picture template: its id, name, pixel size, configuration text, remote and local
 * locations, selection flag and the list of element data it carries.
 */
package com.lanvitor.android.marketing.chartletvideo.bean;

import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.List;

@SuppressWarnings("unused")
public class PicBean {

    public int height;
    public int shortVideoConfigPicId;
    public String name;
    public int width;
    public String configuration;
    public String localFile;
    public String picUrl;
    public boolean selected;

    public List<ElementData> elementList;
}
