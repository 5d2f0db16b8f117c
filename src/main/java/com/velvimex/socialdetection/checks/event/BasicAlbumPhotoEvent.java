/*
 * Event that bundles an id, the clicked position, the full album image list, the selected images,
 * the point-shooting photo list and a report code. The lists are stored by reference, not copied,
 * so any change the sender makes to them after posting is seen by whoever reads the event.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;

import java.util.ArrayList;

/**
 * 相册通知事件
 */
public class BasicAlbumPhotoEvent {
    private final int id;
    private final int clickPosition;
    private String reportCode;
    private final ArrayList<ImageItem> allImageList;               // 从相册中获取的图片集合

    private final ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList; // 指点拍摄的反参集合
    private final ArrayList<ImageItem> selectedList;                     // 反馈回去的选中的照片数集合

    /**
     * The arguments put selectedList before emptyPitsList, and allImageList and selectedList share
     * a type, so swapping those two still compiles but mixes up the lists.
     */
    public BasicAlbumPhotoEvent(int id, int clickPosition, ArrayList<ImageItem> allImageList, ArrayList<ImageItem> selectedList,ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos>emptyPitsList,String reportCode) {
        this.id = id;
        this.clickPosition = clickPosition;
        this.allImageList = allImageList;
        this.emptyPitsList = emptyPitsList;
        this.selectedList = selectedList;
        this.reportCode = reportCode;
    }

    public Integer getId() {
        return id;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> getEmptyPitsList(){
        return emptyPitsList;
    }

    public ArrayList<ImageItem> getSelectedList() {
        return selectedList;
    }

    public ArrayList<ImageItem> getAllImageList(){
        return allImageList;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }
}
