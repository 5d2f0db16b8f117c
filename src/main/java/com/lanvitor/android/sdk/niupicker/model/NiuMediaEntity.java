/*
 * Wraps a MediaEntity together with an int size and makes the pair both Parcelable and
 * Serializable. The Parcel constructor and CREATOR rebuild it, and toMediaEntityList unwraps a
 * list of wrappers back into plain MediaEntity objects.
 */
package com.lanvitor.android.sdk.niupicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共媒体实体类,这里是为了在多图显示保存当前图片的大小
 *
 * @ClassName: NiuMediaEntity
 * @Description: (多图库公共媒体实体类)
 */
public class NiuMediaEntity implements Serializable, Parcelable {

    private final MediaEntity mediaEntity;
    private int size;

    /**
     * Package-private; size stays 0 until setSize is called.
     */
    NiuMediaEntity(MediaEntity mediaEntity) {
        this.mediaEntity = mediaEntity;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public MediaEntity getMediaEntity() {
        return mediaEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wrapped entity goes first and size second, matching the read order in
        // NiuMediaEntity(Parcel).
        dest.writeParcelable(this.mediaEntity, flags);
        dest.writeInt(this.size);
    }

    protected NiuMediaEntity(Parcel in) {
        // Uses MediaEntity's class loader so the nested Parcelable can be resolved when reading.
        this.mediaEntity = in.readParcelable(MediaEntity.class.getClassLoader());
        this.size = in.readInt();
    }

    public static final Creator<NiuMediaEntity> CREATOR = new Creator<NiuMediaEntity>() {
        @Override
        public NiuMediaEntity createFromParcel(Parcel source) {
            return new NiuMediaEntity(source);
        }

        @Override
        public NiuMediaEntity[] newArray(int size) {
            return new NiuMediaEntity[size];
        }
    };

    /**
     * Returns a new list in the same order; a null input list throws NullPointerException from the
     * loop.
     */
    public static List<MediaEntity> toMediaEntityList(List<NiuMediaEntity> selectMediaViews) {
        List<MediaEntity> retList = new ArrayList<>();
        for (NiuMediaEntity niuMediaEntity : selectMediaViews) {
            retList.add(niuMediaEntity.getMediaEntity());
        }
        return retList;
    }
}
