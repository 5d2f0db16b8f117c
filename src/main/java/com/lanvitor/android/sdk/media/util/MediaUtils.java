/*
 * Helpers for a media picker that check how many pictures and videos are selected against their
 * limits, add up the on-disk size of the selected media, and turn byte counts into text. The limit
 * check returns bit flags that callers can test with &. getMediasSize totals file lengths,
 * resolving content URIs through MediaStore first, and passes the sum to byte2FitMemorySize.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanvitor.android.sdk.media.core.logger.SCMediaLogger;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class MediaUtils {
    /**
     * 没有超过最大数量
     */
    public static final int EXCEED_NOT = 0;
    /**
     * 超出了照片的最大数量
     */
    public static final int EXCEED_MAX_PICTURE = 0x01;
    /**
     * 超出了视频的最大数量
     */
    public static final int EXCEED_MAX_VIDEO = 0x01 << 4;
    /**
     * 超出了照片，视频的最大数量
     */
    public static final int EXCEED_MAX_PICTURE_AND_VIDEO = EXCEED_MAX_PICTURE | EXCEED_MAX_VIDEO;

    /**
     * 是否超出数量
     * 超过图片上限，超过视频上限，既超过图片上限又超过视频上限，没超过上限
     */
    public static int isExceddMaxNumber(List<MediaEntity> pictures, List<MediaEntity> videos,
                                        int maxPicture, int maxVideo) {
        // When both limits are zero, both flags are returned whatever the list sizes are.
        if (maxPicture == 0 && maxVideo == 0) {
            return EXCEED_MAX_PICTURE_AND_VIDEO;
        }
        // Reaching a limit counts as exceeding it, and a limit of zero or less never sets its
        // flag. For example, 3 pictures with maxPicture 3 and 1 video with maxVideo 5 gives 0x01.
        return (pictures.size() >= maxPicture && maxPicture > 0
                ? EXCEED_MAX_PICTURE : EXCEED_NOT)
                | (videos.size() >= maxVideo && maxVideo > 0
                ? EXCEED_MAX_VIDEO : EXCEED_NOT);
    }

    /**
     * 获取所有照片的大小
     */
    public static String getMediasSize(Context context, List<MediaEntity> medias) {
        SCMediaLogger.info("选中照片处理照片Size---开始");
        long length = 0;
        if (medias != null) {
            for (MediaEntity media : medias) {
                String localPath = media.getLocalPath();
                if (!TextUtils.isEmpty(localPath)) {
                    if (localPath.contains("content://")) {

                        String[] proj = {MediaStore.Images.Media.DATA};

                        Cursor cursor = null;
                        try {
                            cursor = context.getContentResolver()

                                    .query(Uri.parse(localPath),
                                            proj, null, null,
                                            null);
                            // Only the first row is read; with no row or an empty DATA value,
                            // nothing is added to the total.
                            if (cursor != null && cursor.moveToFirst()) {
                                int columnIndex = cursor
                                        .getColumnIndex(proj[0]);
                                String fullPathFromTreeUri = cursor
                                        .getString(columnIndex);
                                if (!TextUtils.isEmpty(fullPathFromTreeUri)) {

                                    File file = new File(
                                            fullPathFromTreeUri);
                                    length += file.length();
                                }
                            }
                        } finally {
                            // The cursor is closed in finally so it is released even if the query
                            // or the read throws.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }


                    } else {
                        File file = new File(localPath);
                        length += file.length();
                    }
                    SCMediaLogger.info("选中照片处理照片Size localPath---" + localPath);
                    SCMediaLogger.info("选中照片处理照片Size length---" + length);
                }
            }
        }
        SCMediaLogger.info("选中照片处理照片Size---结束");
        return byte2FitMemorySize(length);
    }

    /**
     * These are binary units, each 1024 times the one before.
     */
    private static final int KB = 1024;
    private static final int MB = 1048576;
    private static final int GB = 1073741824;

    /**
     * Byte数据格式化
     *
     * @param byteNum byte数
     * @return 格式化后的带单位的size
     */
    public static String byte2FitMemorySize(final long byteNum) {
        // A fixed zh-CN locale keeps the decimal separator as a dot on every device.
        Locale locale = new Locale("zh", "CN");
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum < KB) {
            // Scaling by 10, rounding and multiplying by 0.1 keeps one decimal place. For example,
            // 1536 bytes gives 15360/1024 = 15, shown as 1.5KB.
            return String.format(locale, "%.1fB", Math.round(byteNum * 10.0f) * 0.1f);
        } else if (byteNum < MB) {
            return String.format(locale, "%.1fKB", Math.round(byteNum * 10.0f / KB) * 0.1f);
        } else if (byteNum < GB) {
            return String.format(locale, "%.1fMB", Math.round(byteNum * 10.0f / MB) * 0.1f);
        } else {
            return String.format(locale, "%.1fGB", Math.round(byteNum * 10.0f / GB) * 0.1f);
        }
    }

    public static double converBytesToMBytes(long bytes) {
        // 1572864 bytes gives 1.5.
        return (double) bytes / MB;
    }
}
