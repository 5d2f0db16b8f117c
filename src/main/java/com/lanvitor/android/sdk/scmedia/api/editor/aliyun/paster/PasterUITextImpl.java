/*
 * Binds one PasterText to its layer view and to the Aliyun paster controller. The constructor
 * styles the text once. Nothing here listens for playback, so updateVisibility must be called
 * again whenever the editor's position moves.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterController;
import com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster.widget.AliyunPasterWithTextView;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterText;

import java.io.File;

/**
 * Shows a subtitle paster on its layer: text, size, background and font, visible while the
 * editor's position is inside the paster's time span.
 */
public class PasterUITextImpl {
    private final AliyunPasterWithTextView mView;
    private final AliyunPasterController mController;
    private final AliyunIEditor mEditor;

    public PasterUITextImpl(AliyunPasterWithTextView view, AliyunPasterController controller, PasterText paster,
                            AliyunIEditor editor, boolean createPasterOnly) {
        mView = view;
        mController = controller;
        mEditor = editor;
        TextView textView = view.getTextView();
        textView.setText(paster.text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paster.textSize);
        textView.setBackgroundColor(paster.backgroudColor);
        // The font comes from the controller's path and is applied only if that file exists;
        // otherwise the default typeface stays.
        if (controller.getFontPath() != null && new File(controller.getFontPath()).exists()) {
            textView.setTypeface(Typeface.createFromFile(controller.getFontPath()));
        }
        if (createPasterOnly) {
            view.setVisibility(View.GONE);
        } else {
            updateVisibility();
        }
    }

    public void updateVisibility() {
        long position = mEditor.getCurrentStreamPosition();
        long start = mController.getPasterStartTime();
        // The time span is half-open: with start 1000 and duration 2000, positions 1000 to 2999
        // show the text and 3000 hides it.
        boolean inside = position >= start && position < start + mController.getPasterDuration();
        // INVISIBLE keeps the layer's layout space, unlike the GONE used when the paster is only
        // created.
        mView.setVisibility(inside ? View.VISIBLE : View.INVISIBLE);
    }
}
