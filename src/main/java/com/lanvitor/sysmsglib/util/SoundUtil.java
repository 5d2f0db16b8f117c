/*
 * Keeps one lazily built SoundPool shared by every caller and uses it to load a sound resource and
 * play it once loading finishes. The pool plays at most one stream at a time.
 */
package com.lanvitor.sysmsglib.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundUtil {
    private static SoundPool sSoundPool;

    private SoundUtil() {}

    /**
     * Returns the cached pool when present. Otherwise it builds one with audio attributes on API
     * 21 and later, or with the older stream-type constructor below that, and caches it for later
     * calls.
     */
    public static SoundPool create() {
        if (sSoundPool != null) {
            return sSoundPool;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // api 21
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)  // 此处type为通知，如果需要以多媒体方式播放则设置为对应的类型
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)   // 请设置同样的播放类型
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            sSoundPool = new SoundPool.Builder()    // 实例化SoundPool
                    .setAudioAttributes(attrBuilder.build())    // 设置音频播放相关属性
                    .setMaxStreams(1)   // 设置播放最大数量
                    .build();
        } else {
            sSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        return sSoundPool;
    }

    public static void loadAndPlay(Context context, int resId) {
        sSoundPool = SoundUtil.create();
        // The load runs asynchronously, so play cannot be called here and is deferred to the
        // listener.
        final int soundId = sSoundPool.load(context, resId, 1);   // 加载音频

        // 添加加载准备监听
        sSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(soundId, 1, 1, 1, 0, 1);  // 播放
            }
        });
    }
}
