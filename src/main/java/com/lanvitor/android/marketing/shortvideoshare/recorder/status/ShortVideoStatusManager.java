/*
 * Keeps the current recording and editing status and passes each change on to registered
 * IVlogStatus listeners. setStatus stores the new code at once, then posts statusChange to the
 * main looper. When that task runs, it reads vlogStatus, picks the matching onStatus method, and
 * each of those methods forwards the call to every consumer in the order they were added. Because
 * the status is read when the task runs rather than when it is posted, rapid changes can deliver
 * the latest status more than once. clear resets the status and drops the singleton, so the next
 * getInstance builds a manager with an empty consumer list.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.status;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShortVideoStatusManager implements IVlogStatus {

    /**
     * Created lazily by getInstance and set back to null by clear.
     */
    private static ShortVideoStatusManager instance = null;
    /**
     * Holds any int passed to setStatus, with no range check; codes outside 1 to 10 match no
     * callback.
     */
    private int vlogStatus;

    /**
     * Starts true; this class only stores and returns it.
     */
    private boolean guideShow = true;

    /**
     * Copy-on-write list, so the callback loops walk a snapshot and never throw if consumers are
     * added or cleared during delivery. A consumer added twice gets every callback twice.
     */
    private List<IVlogStatus> statusConsumer;

    /**
     * Bound to the main looper, so consumer callbacks run on the UI thread whichever thread calls
     * setStatus.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private ShortVideoStatusManager() {
        // isUnInitStatus holds until the first setStatus.
        vlogStatus = STATUS_UN_INIT;
        statusConsumer = new CopyOnWriteArrayList<>();
    }

    /**
     * Builds the manager on first use, checking for null again inside the class lock before
     * constructing.
     */
    public static ShortVideoStatusManager getInstance() {
        if (instance == null) {
            synchronized (ShortVideoStatusManager.class) {
                if (instance == null) {
                    instance = new ShortVideoStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does no duplicate or null check.
     */
    public void addConsumer(IVlogStatus iVlogStatus) {
        statusConsumer.add(iVlogStatus);
    }

    /**
     * Example: setStatus(2) then setStatus(3) before the main thread runs either task; both tasks
     * read 3, so consumers get onStatusRecoding twice and never onStatusRecoder. The log line
     * records every change, even repeats.
     */
    public void setStatus(final int status) {
        Log.e("vlogStatus", "status for " + vlogStatus + "   =>   " + status);
        this.vlogStatus = status;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                statusChange();
            }
        });
    }

    /**
     * Reflects setStatus immediately, even while the matching callbacks are still queued.
     */
    public int getStatus() {
        return vlogStatus;
    }

    @Override
    public void onStatusInit() {
        // Each forwarding method below follows this pattern: same callback, every consumer,
        // registration order.
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusInit();
        }
    }

    @Override
    public void onStatusRecoder() {
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusRecoder();
        }
    }

    @Override
    public void onStatusRecoding() {
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusRecoding();
        }
    }

    @Override
    public void onStatusPreview() {
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusPreview();
        }
    }

    @Override
    public void onStatusEditor() {
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusEditor();
        }
    }

    @Override
    public void onStatusEditorRecorder() {
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusEditorRecorder();
        }
    }

    @Override
    public void onStatusEditorRecording() {
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusEditorRecording();
        }
    }

    @Override
    public void onStatusEditorPreview() {
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusEditorPreview();
        }
    }

    @Override
    public void onStatusEditorSingle() {
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusEditorSingle();
        }
    }

    @Override
    public void onStatusEditorCompletion() {
        for (IVlogStatus iVlogStatus : statusConsumer) {
            iVlogStatus.onStatusEditorCompletion();
        }
    }


    /**
     * Public, so calling it directly delivers the current status again; STATUS_UN_INIT and unknown
     * codes do nothing.
     */
    public void statusChange() {
        switch (vlogStatus) {
            case STATUS_INIT:
                onStatusInit();
                break;
            case STATUS_RECORDER:
                onStatusRecoder();
                break;
            case STATUS_RECORDING:
                onStatusRecoding();
                break;
            case STATUS_PREVIEW:
                onStatusPreview();
                break;
            case STATUS_EDITOR:
                onStatusEditor();
                break;
            case STATUS_EDITOR_RECORDER:
                onStatusEditorRecorder();
                break;
            case STATUS_EDITOR_RECORDING:
                onStatusEditorRecording();
                break;
            case STATUS_EDITOR_PREVIEW:
                onStatusEditorPreview();
                break;
            case STATUS_EDITOR_SINGLE:
                onStatusEditorSingle();
                break;
            case STATUS_COMPLETION:
                onStatusEditorCompletion();
                break;
        }
    }

    public boolean isUnInitStatus() {
        return vlogStatus == STATUS_UN_INIT;
    }

    public boolean isInitStatus() {
        return vlogStatus == STATUS_INIT;
    }

    public boolean isRecorderStatus() {
        return vlogStatus == STATUS_RECORDER;
    }

    public boolean isRecordingStatus() {
        return vlogStatus == STATUS_RECORDING;
    }

    public boolean isPreviewStatus() {
        return vlogStatus == STATUS_PREVIEW;
    }

    public boolean isEditorStatus() {
        return vlogStatus == STATUS_EDITOR;
    }

    public boolean isEditorRecorderStatus() {
        return vlogStatus == STATUS_EDITOR_RECORDER;
    }

    public boolean isEditorRecordingStatus() {
        return vlogStatus == STATUS_EDITOR_RECORDING;
    }

    public boolean isEditorPreviewStatus() {
        return vlogStatus == STATUS_EDITOR_PREVIEW;
    }

    public boolean isEditorSingleStatus() {
        return vlogStatus == STATUS_EDITOR_SINGLE;
    }

    public boolean isCompletionStatus() {
        return vlogStatus == STATUS_COMPLETION;
    }

    /**
     * Leaves this instance's consumers in place; only managers created later start with an empty
     * list.
     */
    public void clear() {
        vlogStatus = STATUS_UN_INIT;
        instance = null;
    }

    /**
     * Empties the list of the current instance only.
     */
    public void clearConsumer() {
        statusConsumer.clear();
    }

    public boolean isGuideShow() {
        return guideShow;
    }

    public void setGuideShow(boolean guideShow) {
        this.guideShow = guideShow;
    }
}
