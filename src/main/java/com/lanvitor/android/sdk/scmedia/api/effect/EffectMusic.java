/*
 * Music effect that always reports EFFECT_TYPE_MUSIC. Weight and the two lengths are stored
 * exactly as set, with no clamping to the 0-100 range and no check that they agree.
 */
package com.lanvitor.android.sdk.scmedia.api.effect;

/**
 * Background music: volume weight (0-100), its own length and the length of the video it covers,
 * in milliseconds.
 */
public class EffectMusic extends BaseEffect {
    private int weight;
    private long duration;
    private long streamDuration;

    /**
     * Fixed per subclass, so callers can branch on the kind without instanceof.
     */
    @Override
    public EffectType getEffectType() {
        return EffectType.EFFECT_TYPE_MUSIC;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public void setStreamDuration(long streamDuration) {
        this.streamDuration = streamDuration;
    }
}
