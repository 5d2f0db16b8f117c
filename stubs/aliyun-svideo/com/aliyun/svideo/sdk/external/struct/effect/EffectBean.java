// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.svideo.sdk.external.struct.effect;

/** Background music: file, volume weight and the span it covers (microseconds). */
public class EffectBean {
    /**
     * Only the source has a getter in this stub; the SDK's class also exposes id, weight and
     * duration.
     */
    private final int id;
    private final String source;
    private final int weight;
    private final long duration;

    public EffectBean(int id, String source, int weight, long duration) {
        this.id = id;
        this.source = source;
        this.weight = weight;
        this.duration = duration;
    }

    public String getSource() {
        return source;
    }
}
