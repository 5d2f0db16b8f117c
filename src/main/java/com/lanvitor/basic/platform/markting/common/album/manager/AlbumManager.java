/*
 * Process-wide singleton created lazily with double-checked locking. openAlbum keeps the last
 * non-null context it receives, and clear drops it.
 */
package com.lanvitor.basic.platform.markting.common.album.manager;

import android.content.Context;

import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;

import java.util.List;

public class AlbumManager {
    private Context mContext;

    private static AlbumManager mInstance;
    private AlbumManager(){};
    public static AlbumManager getInstance(){
        if (mInstance == null) {
            synchronized (AlbumManager.class) {
                if (mInstance == null) {
                    mInstance = new AlbumManager();
                }
            }
        }

        return mInstance;
    }


    public void openAlbum(Context context, int minPics, int maxPics, List<PhotoBean> photoList) {
        if (context != null) {
            mContext = context;
        }
    }


    /**
     * 清空所有临时数据
     */
    public void clear() {
        // Drops the reference so the singleton, which lives as long as the class, no longer keeps
        // that Context reachable.
        mContext = null;
    }
}
