/*
 * Loading dialog for saving that can switch its text to a success message when the save ends.
 */
package com.lanvitor.android.marketing.shortvideoshare.editor.widget;

import android.content.Context;
import android.view.View;

import com.lanvitor.android.marketing.chartletvideo.widgets.ChartletVideoLoadingDialog;

/**
 * Loading dialog of the save, which can end by showing that the video is saved.
 */
public class SaveLoadingDialog extends ChartletVideoLoadingDialog {
    public SaveLoadingDialog(Context context) {
        super(context);
    }

    /**
     * Only the text changes; the dialog stays up until the caller dismisses it.
     */
    public void showComplete() {
        setLoadingText("保存成功");
    }
}
