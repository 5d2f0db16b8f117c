/*
 * Collects the settings of one still-picture video. newTask gives a task to fill, and Frame and
 * Animation are chained builders whose values the task turns into engine objects as each one is
 * added. Neither builder checks its values, so unset fields stay null or 0.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis;

import android.graphics.Rect;

import com.lanvitor.android.sdk.scmedia.core.SCMediaType;
import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisAnimation;
import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisFrame;

/**
 * Builds a video from still pictures (frames) and the transitions between them.
 */
public class SCMediaVideoSynthesis {

    /**
     * Each call returns a fresh, independent task, so one SCMediaVideoSynthesis can set up several
     * syntheses.
     */
    public SCMediaVideoSynthesisTask newTask() {
        return new SCMediaVideoSynthesisTask();
    }

    public static class Frame {
        private String picture;
        private Rect area;
        private float duration;

        public Frame setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public Frame setPictureInVideoArea(Rect area) {
            this.area = area;
            return this;
        }

        public Frame setDuration(float duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Package-private so only the task converts it; the current field values are passed as
         * they stand.
         */
        SCVideoSynthesisFrame build() {
            return new SCVideoSynthesisFrame(picture, area, duration);
        }
    }

    public static class Animation {
        private SCMediaType.VideoSynthesisAnimationType type;
        private float duration;

        public Animation setAnimationType(SCMediaType.VideoSynthesisAnimationType type) {
            this.type = type;
            return this;
        }

        public Animation setDuration(float duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Same as Frame.build: a null type or a duration of 0 goes to the engine object unchanged.
         */
        SCVideoSynthesisAnimation build() {
            return new SCVideoSynthesisAnimation(type, duration);
        }
    }
}
