/*
 * Carries one media from where it is made (the Builder, as the camera screen uses it) through the
 * picker screens to the caller. Screens pass it as a Parcel or by Java serialization, and change
 * it in place through the setters and the public position field, so an instance is shared mutable
 * state. Readers mostly need getFinalPath, which prefers the compressed copy, and isVideo, which
 * rests on fileType holding one of MimeType's ints.
 */
package com.lanvitor.android.sdk.media.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picture, video or audio of the SDK: where it is on the device and online, its kind, size
 * and the text of a recording.
 */
public class MediaEntity implements Parcelable, Serializable {
    /**
     * Device file path; the source of getImageUri, of the image thumbnail path and, when there is
     * no compressed copy, of getFinalPath.
     */
    private String localPath;
    // the gallery grid's selection order and place (niupicker)
    private int number;
    /**
     * Public and also reachable through getPosition and setPosition, so code may change it either
     * way.
     */
    public int position;
    /**
     * Path of a compressed copy; null or empty means there is none, and then isCompressed is false
     * and getFinalPath falls back to localPath.
     */
    private String compressPath;
    private String onlinePath;
    private String onlineThumbnailPath;
    private String mimeType;
    /**
     * One of MimeType's ints; left unset it is 0, equal to ofAll, so isVideo is false and
     * getLocalThumbnailPath returns localPath.
     */
    private int fileType;
    private int width;
    private int height;
    private long duration;
    private long createTime;
    private String bucketName;
    private String audioText;
    private String introduce;
    private long time;
    private double latitude;
    private double longitude;

    public MediaEntity() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The uri of the picture's local file; null without one. */
    public android.net.Uri getImageUri() {
        return localPath == null ? null : android.net.Uri.fromFile(new java.io.File(localPath));
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public String getOnlineThumbnailPath() {
        return onlineThumbnailPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public boolean isVideo() {
        // Only fileType counts here, not mimeType: an entity with mimeType "video/mp4" but
        // fileType 1 is not a video.
        return fileType == MimeType.ofVideo();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public String getIntroduce() {
        return introduce;
    }

    public long getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocalThumbnailPath() {
        // Videos give null so no video file is handed out as a picture; any other kind gives
        // localPath itself.
        return isVideo() ? null : localPath;
    }

    public boolean isCompressed() {
        // TextUtils.isEmpty treats null and "" alike, so both mean not compressed.
        return !TextUtils.isEmpty(compressPath);
    }

    /** The file that the caller gets: the compressed copy when there is one, else the original. */
    public String getFinalPath() {
        // Example: compressPath "/cache/a_c.jpg" returns that; compressPath null or "" returns
        // localPath, which may itself be null.
        return TextUtils.isEmpty(compressPath) ? localPath : compressPath;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; number and position are not written, so a copy read back from a parcel has both
        // at 0.
        dest.writeString(localPath);
        dest.writeString(compressPath);
        dest.writeString(onlinePath);
        dest.writeString(onlineThumbnailPath);
        dest.writeString(mimeType);
        dest.writeInt(fileType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeLong(createTime);
        dest.writeString(bucketName);
        dest.writeString(audioText);
        dest.writeString(introduce);
        dest.writeLong(time);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; strings come back null where null was
     * written.
     */
    protected MediaEntity(Parcel in) {
        localPath = in.readString();
        compressPath = in.readString();
        onlinePath = in.readString();
        onlineThumbnailPath = in.readString();
        mimeType = in.readString();
        fileType = in.readInt();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        createTime = in.readLong();
        bucketName = in.readString();
        audioText = in.readString();
        introduce = in.readString();
        time = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Android rebuilds entities from a parcel through this field; newArray backs arrays of them.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    /**
     * Writes straight into one entity held from the start, so build returns that same instance
     * every time and later builder calls still change an already built entity.
     */
    public static final class Builder {
        private final MediaEntity entity = new MediaEntity();

        public Builder localPath(String localPath) {
            entity.localPath = localPath;
            return this;
        }

        public Builder onlinePath(String onlinePath) {
            entity.onlinePath = onlinePath;
            return this;
        }

        public Builder onlineThumbnailPath(String onlineThumbnailPath) {
            entity.onlineThumbnailPath = onlineThumbnailPath;
            return this;
        }

        public Builder fileType(int fileType) {
            entity.fileType = fileType;
            return this;
        }

        public Builder mimeType(String mimeType) {
            entity.mimeType = mimeType;
            return this;
        }

        public Builder width(int width) {
            entity.width = width;
            return this;
        }

        public Builder height(int height) {
            entity.height = height;
            return this;
        }

        public Builder duration(long duration) {
            entity.duration = duration;
            return this;
        }

        public Builder createTime(long createTime) {
            entity.createTime = createTime;
            return this;
        }

        public Builder introduce(String introduce) {
            entity.introduce = introduce;
            return this;
        }

        public Builder time(long time) {
            entity.time = time;
            return this;
        }

        public MediaEntity build() {
            return entity;
        }
    }
}
