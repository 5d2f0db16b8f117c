// Stand-in for the Aliyun player UI's settings (the player SDK is not served).
package com.velvimex.socialdetection.checks.aliplayer.constants;

import com.aliyun.player.IPlayer;

/**
 * What the next AliyunPlayerSkinActivity plays and how.
 */
public class GlobalPlayerConfig {
    public enum PLAYTYPE {
        URL, AUTH
    }

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.URL;
    public static String mVid;
    public static String mPlayAuth;
    public static boolean mEnableHardDecodeType;
    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;
    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;

    public static class PlayConfig {
        public static boolean mAutoSwitchOpen;
        public static boolean mEnablePlayBackground;
        public static boolean mEnableAccurateSeekModule;
    }
}
