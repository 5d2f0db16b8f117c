// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectPicture {
    private final String source;

    public EffectPicture(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
