/*
 * Describes a multi-fragment recording template and tracks which fragment is current. The
 * selection starts null; getCurrentFragment or either select method picks fragment 0 first, and
 * later calls step forward, bounded by fragmentCount rather than the list size. reset clears the
 * selection and each fragment's paths, which hasRecorded and getRecordFragmentIds read.
 */
package com.lanvitor.android.marketing.shortvideoshare.bean;

import android.text.TextUtils;

import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.ArrayList;
import java.util.List;

public class TemplateConfigurationBean {

    public String aspectRatio; // 视频比例16:9等
    public String bgm;
    public int bgmId;
    public String guideVideo; //引导视频
    public int duration;

    public int fragmentCount;//片段数量
    public List<FragmentConfiguration> fragments;
    public FragmentWatermarkConfiguration watermark;

    private FragmentConfiguration currentFragment;

    /**
     * indexOf finds the current fragment by identity, since FragmentConfiguration keeps
     * Object.equals. At the last index allowed by fragmentCount the selection stays put: with
     * fragmentCount 3 and current index 2, nextIndex 3 fails the check.
     */
    public void selectNextFragment() {
        if (currentFragment == null) {
            currentFragment = fragments.get(0);
        } else {
            int currentIndex = fragments.indexOf(currentFragment);
            int nextIndex = currentIndex + 1;
            if (nextIndex < fragmentCount) {
                currentFragment = fragments.get(nextIndex);
            }
        }
    }

    /**
     * Skips fragments that already have a record path and stops at the first empty one. Example:
     * current 0, index 1 recorded, index 2 empty gives index 2. If all later fragments are
     * recorded, current stays unchanged.
     */
    public void selectNextNotRecordFragment() {
        if (currentFragment != null) {
            int currentIndex = fragments.indexOf(currentFragment);
            int nextIndex = currentIndex + 1;
            while (nextIndex < fragmentCount) {
                FragmentConfiguration nextFragment = fragments.get(nextIndex);
                if (TextUtils.isEmpty(nextFragment.getRecordPath())) {
                    //nextFragment not record
                    currentFragment = nextFragment;
                    return;
                } else {
                    //nextFragment has record
                    nextIndex = nextIndex+1;
                }
            }
        }else {
            currentFragment = fragments.get(0);
        }
    }

    /**
     * A first call selects fragment 0 rather than returning null.
     */
    public FragmentConfiguration getCurrentFragment() {
        if (currentFragment == null) {
            selectNextFragment();
        }
        return currentFragment;
    }

    /**
     * No check beyond the list's own; an out-of-range position throws IndexOutOfBoundsException.
     */
    public void setCurrentFragmentPosition(int position) {
        currentFragment = fragments.get(position);
    }

    /**
     * Only 16:9 and 4:3 count as landscape; any other string is portrait, and a null aspectRatio
     * throws.
     */
    public boolean isPortrait() {
        return (!aspectRatio.equals("16:9") && !aspectRatio.equals("4:3"));
    }


    public void reset() {
        currentFragment = null;
        for (FragmentConfiguration configuration : fragments) {
            configuration.reset();
        }
    }

    public boolean hasRecorded() {
        for (FragmentConfiguration configuration : fragments) {
            if (!TextUtils.isEmpty(configuration.recordPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the index field, not list position, of each recorded fragment. Example: fragments 0
     * and 2 recorded gives "[0, 2]", none gives "[]".
     */
    public String getRecordFragmentIds() {
        List<Integer> ids = new ArrayList<>();
        for (FragmentConfiguration configuration : fragments) {
            if (!TextUtils.isEmpty(configuration.recordPath)) {
                ids.add(configuration.index);
            }
        }
        return ids.toString();
    }

    public static class FragmentConfiguration {
        public int index; // 片段序号
        public float duration; //片段时长
        public float transformDuration; // 转场时长
        public String guideText; // 拍照文字提示
        public String guideVideo; // 拍照引导视频
        public String transformEffect;
        public String name; // 片段名字
        /**
         * A null or empty value marks the fragment as still to be shot.
         */
        private String recordPath; // 用户拍摄的视频片段
        private String tempRecordPath;
        public FragmentSubtitleConfiguration subtitle; // 字幕配置

        public void setRecordPath(String recordPath) {
            this.recordPath = recordPath;
        }

        public String getRecordPath() {
            return recordPath;
        }

        public String getTempRecordPath() {
            return tempRecordPath;
        }

        public void setTempRecordPath(String tempRecordPath) {
            this.tempRecordPath = tempRecordPath;
        }

        public void reset() {
            recordPath = null;
            tempRecordPath = null;
        }
    }

    public static class FragmentWatermarkConfiguration {
        public List<ElementData> configuration;
        public float duration;
        public String localFile;
    }

    public static class FragmentSubtitleConfiguration {
        public String key;//字幕字符
        public String position;//字幕位置
        public int fontSize;//字幕字号
    }
}
