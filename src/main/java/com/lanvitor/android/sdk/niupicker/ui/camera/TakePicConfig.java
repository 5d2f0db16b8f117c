/*
 * Process-wide holder for one-shot camera settings. disposableConfig stores an orientation, an
 * option type and an OnPictureTakeListener, and the getters expose them. consumePicTakeListener
 * clears the listener and restores option type 0, but leaves the orientation as it was last set.
 */
package com.lanvitor.android.sdk.niupicker.ui.camera;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于配置图片拍摄时的相机方向、拍照后图片操作等配置的单例类，增强定制能力
 */
public class TakePicConfig {
    public static final int TYPE_OPTION_IMAGE_EDIT = 0;
    public static final int TYPE_OPTION_IMAGE_TAG = 1;
    /**
     * 拍摄完毕后，自定义图片回调处理方式
     */
    public static final int TYPE_OPTION_CUSTOM = -1;
    private static volatile TakePicConfig singleton;
    private int mTakeOrientation = 1;
    /**
     * Defaults to 0, which equals TYPE_OPTION_IMAGE_EDIT.
     */
    private int mOptionType = 0;
    private OnPictureTakeListener mListener;

    private TakePicConfig() {
    }

    public static TakePicConfig getInstance() {
        // Double-checked locking: the volatile field makes other threads see a fully constructed
        // instance, and the lock is taken only on first use.
        if (singleton == null) {
            synchronized (TakePicConfig.class) {
                if (singleton == null) {
                    singleton = new TakePicConfig();
                }
            }
        }

        return singleton;
    }

    /**
     * 配置图片拍摄时摄像头的方向、拍照后的操作类型及回调
     */
    public void disposableConfig(@OrientationValue int mTakeOrientation, int optionType, OnPictureTakeListener listener) {
        this.mTakeOrientation = mTakeOrientation;
        this.mOptionType = optionType;
        this.mListener = listener;
    }

    /**
     * 销毁这个一次性的配置监听
     */
    public void consumePicTakeListener() {
        this.mListener = null;
        this.mOptionType = 0;
    }


    public int getTakeOrientation() {
        return mTakeOrientation;
    }

    public OnPictureTakeListener getPicTakeListener() {
        return mListener;
    }

    public int getOptionType() {
        return mOptionType;
    }

    /**
     * Source-retention marker for parameters, with no members, so it enforces nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface OrientationValue {
    }
}
