package com.lanvitor.android.sdk.niupicker.rx;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.niupicker.model.MediaFolder;

import java.util.List;

/**
 * @description Observer 让观察者实现的方法
 */
public interface ObserverListener {

    /**
     * 被 subject 通知更新数据
     *
     * @param folders 改变之后的数据
     */
    void observerUpFoldersData(List<MediaFolder> folders);

    /**
     * 被 subject 通知更新数据
     *
     * @param mediaEntities 改变的已选数量
     */
    void observerUpSelectsData(List<MediaEntity> mediaEntities);
}
