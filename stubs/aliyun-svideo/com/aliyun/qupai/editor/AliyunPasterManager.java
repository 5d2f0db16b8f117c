// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.qupai.editor;

import java.util.ArrayList;
import java.util.List;

public class AliyunPasterManager {
    private final List<AliyunPasterController> mPasters = new ArrayList<>();
    private OnPasterRestored mRestoreListener;

    public void setDisplaySize(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("display size " + width + "x" + height);
        }
    }

    public void setOnPasterRestoreListener(OnPasterRestored listener) {
        mRestoreListener = listener;
    }

    /**
     * The text is dropped and only the font path kept, whereas the SDK's subtitle paster carries
     * its text.
     */
    public AliyunPasterController addSubtitle(String text, String fontPath) {
        AliyunPasterController controller = new AliyunPasterController(this, fontPath);
        mPasters.add(controller);
        return controller;
    }

    public List<AliyunPasterController> getPasters() {
        return mPasters;
    }

    void remove(AliyunPasterController controller) {
        mPasters.remove(controller);
    }
}
