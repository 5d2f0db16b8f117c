/*
 * Holds the splash-screen configuration: top-level display settings plus a list of
 * SystemSplashesBean entries, each describing one system splash. The outer object is Serializable,
 * while each entry is Parcelable through writeToParcel and a Parcel constructor that must keep the
 * same field order. Both types define value equality over a chosen subset of their fields, so
 * lists of entries compare element by element. toString renders the whole tree as JSON through a
 * shared Gson instance.
 */
package com.lanvitor.android.sdk.splash.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvitor.android.sdk.splash.util.SingleInstanceUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 启动闪屏
 */
public class SplashScreen implements Serializable{

    /**
     * Default value offered for backGroundTime. Nothing in this class applies it, so a newly
     * constructed SplashScreen holds 0 until setBackGroundTime is called.
     */
    public static final long DEFAULT_BACKGROUND_TIME = 1800L;

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 倒计时时间
     */
    private int countdown;

    /**
     * 描述
     */
    private String desc;

    /**
     * 是否开启用户自定义闪屏
     */
    private String enableUserDefinedSplash;

    /**
     * 启动闪屏跳转链接
     */
    private String jumplink;

    /**
     * 启动闪屏图片地址
     */
    private String splashUrl;

    /**
     * APP后台时间
     */
    private long backGroundTime;

    /**
     * 系统闪屏列表
     */
    private List<SystemSplashesBean> systemSplashes;

    /**
     * Primitive int, so a value that was never set reads as 0 rather than null.
     */
    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The flag is a String, not a boolean, so its meaning depends on the text the caller tests.
     */
    public String getEnableUserDefinedSplash() {
        return enableUserDefinedSplash;
    }

    public void setEnableUserDefinedSplash(String enableUserDefinedSplash) {
        this.enableUserDefinedSplash = enableUserDefinedSplash;
    }

    public String getJumplink() {
        return jumplink;
    }

    public void setJumplink(String jumplink) {
        this.jumplink = jumplink;
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    /**
     * backGroundTime takes no part in equals or hashCode, so two configurations that differ only
     * here compare equal.
     */
    public long getBackGroundTime() {
        return backGroundTime;
    }

    public void setBackGroundTime(long backGroundTime) {
        this.backGroundTime = backGroundTime;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it alter this object and its
     * hash.
     */
    public List<SystemSplashesBean> getSystemSplashes() {
        return systemSplashes;
    }

    public void setSystemSplashes(List<SystemSplashesBean> systemSplashes) {
        this.systemSplashes = systemSplashes;
    }


    /**
     * One system splash entry. Its id, type and range feed
     * AddPushDataInfoBuilder.withPopWindowConfigs, and showTimes is a nullable counter kept apart
     * from the times limit.
     */
    public static class SystemSplashesBean implements Parcelable {

        private String appName;
        private String appType;
        private int countdown;
        private String creator;
        private String creatorName;
        private String jumplink;
        private String pushTarget;
        private String splashEnd;
        private String splashStart;
        private String splashUrl;
        private String title;
        private int id;
        private String pushTargetType;
        // 默认显示次数为 int 最大 当接口若下发默认次数则进行替换
        private String times = "2147483647";
        private int type;
        private int range;
        /**
         * Boxed Long, so null (absent) is distinct from zero.
         */
        private Long showTimes;

        /**
         * sort is counted in equals but left out of hashCode. Equal entries still hash alike,
         * because the hash uses a subset of the compared fields.
         */
        private int sort;

        /**
         * type and range, like id, are left out of both equals and hashCode.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRange() {
            return range;
        }

        public void setRange(int range) {
            this.range = range;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getJumplink() {
            return jumplink;
        }

        public void setJumplink(String jumplink) {
            this.jumplink = jumplink;
        }

        public String getPushTarget() {
            return pushTarget;
        }

        public void setPushTarget(String pushTarget) {
            this.pushTarget = pushTarget;
        }

        public String getSplashEnd() {
            return splashEnd;
        }

        public void setSplashEnd(String splashEnd) {
            this.splashEnd = splashEnd;
        }

        public String getSplashStart() {
            return splashStart;
        }

        public void setSplashStart(String splashStart) {
            this.splashStart = splashStart;
        }

        public String getSplashUrl() {
            return splashUrl;
        }

        public void setSplashUrl(String splashUrl) {
            this.splashUrl = splashUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * id is not part of equality. Two entries with different ids but the same other compared
         * fields are equal, and a HashSet treats them as one.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPushTargetType() {
            return pushTargetType;
        }

        public void setPushTargetType(String pushTargetType) {
            this.pushTargetType = pushTargetType;
        }

        /**
         * The default 2147483647 equals Integer.MAX_VALUE. Code that parses this String must
         * handle null or non-numeric text, because setTimes and the Parcel constructor can store
         * either.
         */
        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * Accepts null, and writeToParcel keeps it as null.
         */
        public void setShowTimes(Long showTimes) {
            this.showTimes = showTimes;
        }

        public Long getShowTimes() {
            return showTimes;
        }

        /**
         * Required by Parcelable. The framework finds this static field by name to rebuild
         * entries, and newArray sizes arrays for typed reads.
         */
        public static final Creator<SystemSplashesBean> CREATOR = new Creator<SystemSplashesBean>() {
            @Override
            public SystemSplashesBean createFromParcel(Parcel in) {
                return new SystemSplashesBean(in);
            }

            @Override
            public SystemSplashesBean[] newArray(int size) {
                return new SystemSplashesBean[size];
            }
        };

        /**
         * Compares countdown, sort and ten string fields with null-safe checks. id,
         * pushTargetType, times, showTimes, type and range are ignored, so entries that differ
         * only in id, for example 3 and 7, return true.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // instanceof also rejects null, so equals(null) returns false.
            if (!(o instanceof SystemSplashesBean)) return false;

            SystemSplashesBean that = (SystemSplashesBean) o;

            if (getCountdown() != that.getCountdown()) return false;
            if (getAppName() != null ? !getAppName().equals(that.getAppName()) : that.getAppName() != null)
                return false;
            if (getAppType() != null ? !getAppType().equals(that.getAppType()) : that.getAppType() != null)
                return false;
            if (getCreator() != null ? !getCreator().equals(that.getCreator()) : that.getCreator() != null)
                return false;
            if (getCreatorName() != null ? !getCreatorName().equals(that.getCreatorName()) : that.getCreatorName() != null)
                return false;
            if (getJumplink() != null ? !getJumplink().equals(that.getJumplink()) : that.getJumplink() != null)
                return false;
            if (getPushTarget() != null ? !getPushTarget().equals(that.getPushTarget()) : that.getPushTarget() != null)
                return false;
            if (getSplashEnd() != null ? !getSplashEnd().equals(that.getSplashEnd()) : that.getSplashEnd() != null)
                return false;
            if (getSplashStart() != null ? !getSplashStart().equals(that.getSplashStart()) : that.getSplashStart() != null)
                return false;
            if (getSplashUrl() != null ? !getSplashUrl().equals(that.getSplashUrl()) : that.getSplashUrl() != null)
                return false;
            if (getSort() != that.getSort()) return false;
            return getTitle() != null ? getTitle().equals(that.getTitle()) : that.getTitle() == null;

        }

        /**
         * Uses the usual 31-multiplier fold over the ten string fields and countdown, with null
         * hashing to 0. For example, if all strings are null and countdown is 5, the result stays
         * 0 through appType, becomes 5 at countdown, and ends as 5·31^8 wrapped to int.
         */
        @Override
        public int hashCode() {
            int result = getAppName() != null ? getAppName().hashCode() : 0;
            result = 31 * result + (getAppType() != null ? getAppType().hashCode() : 0);
            result = 31 * result + getCountdown();
            result = 31 * result + (getCreator() != null ? getCreator().hashCode() : 0);
            result = 31 * result + (getCreatorName() != null ? getCreatorName().hashCode() : 0);
            result = 31 * result + (getJumplink() != null ? getJumplink().hashCode() : 0);
            result = 31 * result + (getPushTarget() != null ? getPushTarget().hashCode() : 0);
            result = 31 * result + (getSplashEnd() != null ? getSplashEnd().hashCode() : 0);
            result = 31 * result + (getSplashStart() != null ? getSplashStart().hashCode() : 0);
            result = 31 * result + (getSplashUrl() != null ? getSplashUrl().hashCode() : 0);
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            return result;
        }

        /**
         * Public no-arg constructor, so an entry can be created empty and then filled through
         * setters.
         */
        public SystemSplashesBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a change in order or type
         * on one side would shift every later value. CREATOR calls this constructor.
         */
        protected SystemSplashesBean(Parcel in) {
            id = in.readInt();
            appName = in.readString();
            appType = in.readString();
            countdown = in.readInt();
            creator = in.readString();
            creatorName = in.readString();
            jumplink = in.readString();
            pushTarget = in.readString();
            splashEnd = in.readString();
            splashStart = in.readString();
            splashUrl = in.readString();
            title = in.readString();
            pushTargetType = in.readString();
            sort = in.readInt();
            times = in.readString();
            // readValue returns null or a Long, matching the type tag that writeValue stored. The
            // cast fails if some other type was written.
            showTimes = (Long) in.readValue(Long.class.getClassLoader());
            type = in.readInt();
            range = in.readInt();
        }

        @Override
        public int describeContents() {
            // Returns 0 because the entry holds no file descriptors.
            return 0;
        }

        /**
         * This order is the parcel layout. Any new field must be written here and read at the same
         * position in the Parcel constructor. flags is unused.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(appName);
            dest.writeString(appType);
            dest.writeInt(countdown);
            dest.writeString(creator);
            dest.writeString(creatorName);
            dest.writeString(jumplink);
            dest.writeString(pushTarget);
            dest.writeString(splashEnd);
            dest.writeString(splashStart);
            dest.writeString(splashUrl);
            dest.writeString(title);
            dest.writeString(pushTargetType);
            dest.writeInt(sort);
            dest.writeString(times);
            // Unlike writeLong, writeValue can record null.
            dest.writeValue(showTimes);
            dest.writeInt(type);
            dest.writeInt(range);
        }
    }

    /**
     * Compares countdown, desc, enableUserDefinedSplash, jumplink, splashUrl and systemSplashes,
     * and ignores backGroundTime. The list check uses List.equals, so entries must match in order
     * according to SystemSplashesBean.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SplashScreen)) return false;

        SplashScreen that = (SplashScreen) o;

        if (getCountdown() != that.getCountdown()) return false;
        if (getDesc() != null ? !getDesc().equals(that.getDesc()) : that.getDesc() != null)
            return false;
        if (getEnableUserDefinedSplash() != null ? !getEnableUserDefinedSplash().equals(that.getEnableUserDefinedSplash()) : that.getEnableUserDefinedSplash() != null)
            return false;
        if (getJumplink() != null ? !getJumplink().equals(that.getJumplink()) : that.getJumplink() != null)
            return false;
        if (getSplashUrl() != null ? !getSplashUrl().equals(that.getSplashUrl()) : that.getSplashUrl() != null)
            return false;
        return getSystemSplashes() != null ? getSystemSplashes().equals(that.getSystemSplashes()) : that.getSystemSplashes() == null;

    }

    /**
     * Folds the same six fields that equals checks, so equal configurations hash alike. Changing
     * any of them after the object is stored in a hash collection makes it unfindable there.
     */
    @Override
    public int hashCode() {
        int result = getCountdown();
        result = 31 * result + (getDesc() != null ? getDesc().hashCode() : 0);
        result = 31 * result + (getEnableUserDefinedSplash() != null ? getEnableUserDefinedSplash().hashCode() : 0);
        result = 31 * result + (getJumplink() != null ? getJumplink().hashCode() : 0);
        result = 31 * result + (getSplashUrl() != null ? getSplashUrl().hashCode() : 0);
        result = 31 * result + (getSystemSplashes() != null ? getSystemSplashes().hashCode() : 0);
        return result;
    }

    /**
     * Serializes this object through the shared Gson from SingleInstanceUtils, so the output is
     * JSON that includes the nested entries.
     */
    @Override
    public String toString() {
        return SingleInstanceUtils.getGsonInstance().toJson(this);
    }
}
