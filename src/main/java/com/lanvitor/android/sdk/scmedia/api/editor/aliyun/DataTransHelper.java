/*
 * Static converters for the Aliyun-backed editor. Each maps one SDK type to the matching Aliyun
 * type field by field, with no checks, so null or negative values pass straight through.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.aliyun;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.MediaConfig;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCImageClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCVideoClip;
import com.lanvitor.android.sdk.scmedia.api.effect.BaseEffect;
import com.lanvitor.android.sdk.scmedia.api.effect.EffectMusic;

/**
 * Turns this SDK's clips, settings and effects into the Aliyun editor's and back.
 */
class DataTransHelper {
    static AliyunVideoParam parseMediaConfig(MediaConfig config) {
        return new AliyunVideoParam(config.getOutputWidth(), config.getOutputHeight(), config.getFrameRate(), config.getBitrate());
    }

    static AliyunClip parseVideoClip(SCCClip clip) {
        // The image flag is true only for SCCImageClip; every other subclass is treated as video.
        return new AliyunClip(clip.getSource(), clip.getStartTime(), clip.getEndTime(), clip instanceof SCCImageClip);
    }

    static SCCClip parseAliVideoClip(AliyunClip aliyunClip) {
        // The reverse mapping restores the subclass from that flag, so a clip keeps its source and
        // times through a round trip.
        SCCClip clip = aliyunClip.isImage() ? new SCCImageClip() : new SCCVideoClip();
        clip.setSource(aliyunClip.getSource());
        clip.setStartTime(aliyunClip.getStartTime());
        clip.setEndTime(aliyunClip.getEndTime());
        return clip;
    }

    /** Music covers the whole video; the editor counts in microseconds. */
    static EffectBean parseBaseEffect(BaseEffect effect) {
        // The effect must be an EffectMusic; any other BaseEffect throws ClassCastException here.
        // A stream duration of 3000 ms becomes 3,000,000.
        EffectMusic music = (EffectMusic) effect;
        return new EffectBean(music.getEffectId(), music.getPath(), music.getWeight(), music.getStreamDuration() * 1000);
    }

    static EffectPicture parsePictureEffect(BaseEffect effect) {
        return new EffectPicture(effect.getPath());
    }
}
