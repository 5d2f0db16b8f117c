/*
 * Subclasses get their title through setTitle and use addTitle to head their views; share is
 * package-private, so only ShareDelegateChain in this package calls it.
 */
package com.lanvitor.watchdog.service.share.delegate;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One part of the share dialog: its view, and its part of the notice when the share starts.
 */
public abstract class ShareDelegate {
    protected String title;

    public void setTitle(String title) {
        this.title = title;
    }

    /** Adds this part's views to the dialog. */
    public abstract void buildContentView(ViewGroup container);

    /** Hands this part of the notice on: chain.next(part, or null for none) or chain.error(msg). */
    abstract void share(ShareDelegateChain chain);

    /**
     * Adds a TextView showing the current title, padded 24 px above and 8 px below, and returns it
     * so that a subclass may restyle it.
     */
    TextView addTitle(ViewGroup container) {
        TextView titleView = new TextView(container.getContext());
        titleView.setText(title);
        titleView.setPadding(0, 24, 0, 8);
        container.addView(titleView);
        return titleView;
    }
}
