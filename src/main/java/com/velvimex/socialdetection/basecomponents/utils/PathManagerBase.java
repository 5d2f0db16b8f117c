/*
 * Holds absolute paths of app-specific external storage directories for attachments, photos,
 * cropped avatars, signature images, videos and defect-marking photos. Each path is resolved once,
 * when the class initializes, through CypAppUtils.getContext(). That context must therefore be
 * available before first access, and getExternalFilesDir must return a directory for every name or
 * initialization fails.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.velvimex.core.base.utils.CypAppUtils;

public class PathManagerBase {

    /**
     * 附件
     */
    public static final String SDCARD_FJ_PATH = CypAppUtils.getContext().getExternalFilesDir("attachment").getAbsolutePath();



    /**
     * * view相关SD cache 路径
     */
    public static final String SDCARD_PHOTO_PATH = CypAppUtils.getContext().getExternalFilesDir("CypPhoto").getAbsolutePath();

    /**
     * 裁剪头像path
     */

    public static final String CROP_PHOTO_PATH = CypAppUtils.getContext().getExternalFilesDir("velvimex/images/").getAbsolutePath();

    /**
     * * view相关SD cache 路径
     */
    public static final String SDCARD_ADDITIONAL_PHOTO_PATH = CypAppUtils.getContext().getExternalFilesDir("CloudCheck/").getAbsolutePath();

    /**
     * 签字相关缓存路径
     */
    public static final String SDCARD_SIGN_PHOTO_PATH = CypAppUtils.getContext().getExternalFilesDir("Sign/").getAbsolutePath();


    /**
     * 视频路径
     */
    public static final String VIDEO_PATH = CypAppUtils.getContext().getExternalFilesDir("socialdetection_").getAbsolutePath();



    /**
     * * view相关SD cache 路径
     */
    public static final String SDCARD_MARK_DEFECT_PHOTO_PATH = CypAppUtils.getContext().getExternalFilesDir("mark_defect_photo/").getAbsolutePath();


}
