/*
 * The one method takes no arguments, so the listener must read the new state itself.
 */
package com.lanvitor.takephoto.paint;

/** Told by BlurView after each stroke, so the step buttons follow its history. */
public interface NoticeNextAndPre {
    void notice();
}
