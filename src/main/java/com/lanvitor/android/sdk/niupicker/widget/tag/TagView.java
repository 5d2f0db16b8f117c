/*
 * Builds, in code, a horizontal strip holding the tag text and a red "×" over a translucent dark
 * background. Dragging moves the tag by changing its translation. Clicking the "×" asks the parent
 * TagParentView to remove it; with any other parent the click does nothing. finishEdit hides the
 * "×" for good, since nothing in this class shows it again.
 */
package com.lanvitor.android.sdk.niupicker.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tag laid over the picture: its text and a delete mark. It follows the finger when dragged;
 * the delete mark takes it off its container (TagParentView), which tells the delete listener.
 */
public class TagView extends LinearLayout {
    private final TextView content;
    private final TextView delete;
    private float lastX, lastY;

    public TagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // The colour includes an alpha channel, so the picture shows through.
        setBackgroundColor(0x99000000);
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        // Padding values are in pixels, not dp.
        content.setPadding(12, 6, 12, 6);
        delete = new TextView(context);
        delete.setText("×");
        delete.setTextColor(Color.RED);
        delete.setPadding(6, 6, 12, 6);
        addView(content);
        addView(delete);
        delete.setOnClickListener(v -> {
            // The parent is checked at click time, because the tag can be detached or moved to
            // another parent after construction.
            if (getParent() instanceof TagParentView) {
                ((TagParentView) getParent()).removeTag(this);
            }
        });
    }

    public void setTagContent(String tag) {
        content.setText(tag);
    }

    public String getTagContent() {
        // Returns whatever text is shown now, or an empty string if no text was set.
        return content.getText().toString();
    }

    /** Leaves editing: the delete mark goes, so a capture of the picture shows the text alone. */
    void finishEdit() {
        // GONE, unlike INVISIBLE, frees the space, so the background shrinks to the text.
        delete.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses raw screen coordinates because view-relative ones would shift as the
                // translation moves the view itself.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true on down is what brings the move events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger's change in position to the current offset. For example, a raw
                // move from (200,300) to (215,290) shifts the tag by (15,-10).
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
