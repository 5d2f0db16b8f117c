/*
 * Declares four methods that each take a Message, one each for launch, resume, pause and stop.
 */
package com.lanvitor.mars.carch.compat;

import android.os.Message;

public interface IActivityKiller {
    void finishLaunchActivity(Message m);

    void finishResumeActivity(Message m);

    void finishPauseActivity(Message m);

    void finishStopActivity(Message m);
}
