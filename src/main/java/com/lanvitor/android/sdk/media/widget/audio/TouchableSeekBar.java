/*
 * A SeekBar whose touch handling is gated by a listener that is checked on every event.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** A seek bar that takes touches only while its listener allows (none: always). */
public class TouchableSeekBar extends SeekBar {
    private TouchableListener touchableListener;

    public TouchableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerTouchableListener(TouchableListener listener) {
        touchableListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the down event also declines the rest of that gesture, so no drag can start;
        // with no listener registered the bar behaves normally.
        if (touchableListener != null && !touchableListener.isTouchable()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public interface TouchableListener {
        boolean isTouchable();
    }
}
