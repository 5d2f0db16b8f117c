/*
 * Carries the full list of poster photos along with the subset already picked.
 */
package com.lanvitor.android.sdk.niushare.bean;

import java.util.List;

/**
 * 邀约海报变更，传递所有图片和已经选取的图片
 */
public class PosterEvent {
    public List<String> allPhoto; //所有图片
    public List<String> selectedPhoto;//已经选取的图片
}
