/*
 * A FrameLayout that holds tag views and reports two events. removeTag is called from a TagView's
 * delete mark: it detaches the view and passes the tag's text to the delete listener. preComplete
 * hides the delete mark on every child TagView, then calls the pre-complete listener. Both
 * listeners may be null, in which case the event is dropped.
 */
package com.lanvitor.android.sdk.niupicker.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the tags laid over the picture. */
public class TagParentView extends FrameLayout {

    public interface TagDeleteListener {
        void onTagDelete(String tag);
    }

    public interface TagPreCompleteListener {
        void onTagPreComplete();
    }

    private TagDeleteListener tagDeleteListener;
    private TagPreCompleteListener tagPreCompleteListener;

    public TagParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagDeleteListener(TagDeleteListener listener) {
        tagDeleteListener = listener;
    }

    public void setTagPreCompleteListener(TagPreCompleteListener listener) {
        tagPreCompleteListener = listener;
    }

    void removeTag(TagView tagView) {
        removeView(tagView);
        // The text is read after removal; the view keeps its content when detached.
        if (tagDeleteListener != null) tagDeleteListener.onTagDelete(tagView.getTagContent());
    }

    /** Ends the editing of every tag, then tells the listener that the picture may be taken. */
    public void preComplete() {
        // Children that are not TagViews are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) ((TagView) child).finishEdit();
        }
        if (tagPreCompleteListener != null) tagPreCompleteListener.onTagPreComplete();
    }
}
