/*
 * Lets the user edit a preset text and hands the edited text, under the delegate's title, to the
 * next link of the share chain as a MarkDownEditBean. setContent must come first, buildContentView
 * builds the field from it, and share reads the field back.
 */
package com.lanvitor.watchdog.service.share.delegate;

import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvitor.plugincenter.engine_lib.entity.MarkDownEditBean;

/**
 * A text the user can edit before it is sent.
 */
public class ShareInputDelegate extends ShareDelegate {
    private String content;
    private EditText input;

    /**
     * Has to be called before buildContentView, because the text is copied into the field only
     * when the view is built.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void buildContentView(ViewGroup container) {
        addTitle(container);
        input = new EditText(container.getContext());
        input.setText(content);
        container.addView(input);
    }

    @Override
    void share(ShareDelegateChain chain) {
        // Reads the live field, so buildContentView must have run first; before that, input is
        // still null.
        chain.next(new MarkDownEditBean(title, input.getText().toString()));
    }
}
