/*
 * Builds the list of selectable candidates for the screen point where the float button was tapped,
 * then opens SelectModeActivity with it. showViewSelect hides the button and hit-tests the content
 * view of the current activity. It lists the tapped view, then its parent as a group if more than
 * one sibling shares the view's class, and last the page itself. Each candidate gets a PNG
 * snapshot in the cache directory, and its path is stored in the SelectModeInfo.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.alltrack.lib.SALog;
import com.lanvitor.android.sdk.alltrack.lib.SccAllTrackDataAPI;
import com.lanvitor.android.sdk.alltrack.lib.circle.entry.SelectModeInfo;
import com.lanvitor.android.sdk.alltrack.lib.circle.view.FloatWindow;
import com.lanvitor.android.sdk.alltrack.lib.circle.view.SelectModeActivity;
import com.lanvitor.android.sdk.alltrack.lib.util.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds what lies under a point of the page in front and lists it for selection: the element,
 * its group of same elements, and the page.
 */
final class SelectModeHelper {

    static void showViewSelect(Context context, FloatWindow floatWindow, int x, int y) {
        Activity activity = SccAllTrackDataAPI.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // hide() sets the button GONE before the decor view is drawn into the page snapshot, so
        // the button does not appear in it.
        floatWindow.hide();
        View root = activity.getWindow().getDecorView();
        // x and y must be screen coordinates, because findViewAt compares them with
        // getLocationOnScreen.
        View target = findViewAt(root.findViewById(android.R.id.content), x, y);
        ArrayList<SelectModeInfo> infoList = new ArrayList<>();
        if (target != null) {
            String page = ViewUtil.getPageName(target);
            infoList.add(viewInfo(context, target, page, SelectModeInfo.Type.View));
            if (target.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) target.getParent();
                List<SelectModeInfo> same = new ArrayList<>();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // The check uses exact class equality, so subclasses do not match. The tapped
                    // view matches itself, so same.size() > 1 means at least one other sibling; a
                    // row of three TextViews gives a group with three children.
                    if (child.getClass() == target.getClass()) {
                        same.add(viewInfo(context, child, page, SelectModeInfo.Type.View));
                    }
                }
                if (same.size() > 1) {
                    SelectModeInfo group = viewInfo(context, parent, page, SelectModeInfo.Type.ViewGroup);
                    group.setViewChildrenList(same);
                    infoList.add(group);
                }
            }
        }
        // When no view was hit, the page name comes from the decor view. The entry is typed
        // Activity only when that name equals the activity's class name; any other value, null
        // included, is typed Fragment.
        String page = ViewUtil.getPageName(target != null ? target : root);
        SelectModeInfo.Type pageType = page != null && page.equals(activity.getClass().getName())
                ? SelectModeInfo.Type.Activity : SelectModeInfo.Type.Fragment;
        // The page entry snapshots the whole decor view and has no view path, no text and position
        // 0.
        infoList.add(new SelectModeInfo(pageType, snapshot(context, root), page, null, null, 0));
        SelectModeActivity.showSelectMode(activity, floatWindow, infoList);
    }

    /**
     * Each call draws and saves a fresh snapshot, so a group with n children writes n + 1 files.
     */
    private static SelectModeInfo viewInfo(Context context, View view, String page, SelectModeInfo.Type type) {
        return new SelectModeInfo(type, snapshot(context, view), page, ViewUtil.getViewPath(view),
                ViewUtil.getViewText(view), ViewUtil.getViewPosition(view));
    }

    /**
     * The deepest shown, clickable view whose screen bounds hold the point.
     */
    private static View findViewAt(View view, int x, int y) {
        // Only VISIBLE views are searched; INVISIBLE or GONE subtrees are skipped whole.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (!rect.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are scanned from last to first because later children draw on top. The
            // first hit found in that order wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A group is returned only when none of its descendants under the point is clickable and
        // the group itself is clickable. A non-clickable leaf returns null, so the search goes on
        // to the next sibling.
        return view.isClickable() ? view : null;
    }

    /**
     * Returns null for a zero-width or zero-height view, because Bitmap.createBitmap rejects such
     * sizes. The file name is keyed by the view's identity hash, so snapshotting the same view
     * again overwrites its file. Any failure is logged and gives null.
     */
    private static String snapshot(Context context, View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(context.getCacheDir(), "all_track_select_" + System.identityHashCode(view) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            SALog.printStackTrace(e);
            return null;
        }
    }
}
