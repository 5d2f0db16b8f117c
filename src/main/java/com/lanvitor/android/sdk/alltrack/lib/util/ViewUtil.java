/*
 * Gathers facts about a view for tracking. These are the page it belongs to, the entry name of its
 * resource id, the text it shows, and a path of class names and sibling positions up to the
 * content root. getPageName falls back to getActivity, and getViewPath calls getViewPosition once
 * per level. Every method is static and keeps no state. A separate helper decodes an image file
 * with a power-of-two downsample.
 */
package com.lanvitor.android.sdk.alltrack.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.lanvitor.android.sdk.alltrack.lib.R;

/**
 * View facts for tracking: page, id, text and path of a view.
 */
public final class ViewUtil {

    /**
     * Unwraps nested ContextWrappers until an Activity appears, since an Activity is itself a
     * ContextWrapper. Returns null when the chain ends without one, such as with an application
     * context.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The fragment that holds the view (tagged when its view was created), else its activity.
     */
    public static String getPageName(View view) {
        // Walks up through the parents. The nearest ancestor carrying the fragment tag wins, and
        // the walk stops once the parent is no longer a View.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            Object fragment = ((View) v).getTag(R.id.all_track_tag_fragment_name);
            if (fragment != null) {
                return fragment.toString();
            }
        }
        Activity activity = getActivity(view.getContext());
        return activity == null ? null : activity.getClass().getName();
    }

    public static String getViewId(View view) {
        // Views without an id have no resource name. Ids that do not come from resources make
        // getResourceEntryName throw, and both cases yield null.
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * The text a user sees on the view: its own, else the texts of its children joined by "-".
     */
    public static String getViewText(View view) {
        // Any TextView, including a Button or EditText, answers with its own text even when that
        // text is empty. It then returns an empty string, and neither its content description nor
        // its children are consulted.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? null : text.toString();
        }
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        if (view instanceof ViewGroup) {
            StringBuilder sb = new StringBuilder();
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = getViewText(group.getChildAt(i));
                // Empty child texts are skipped so no doubled dashes appear. For example, children
                // showing "OK", "" and "Go" give "OK-Go".
                if (text != null && text.length() > 0) {
                    sb.append(sb.length() > 0 ? "-" : "").append(text);
                }
            }
            return sb.length() > 0 ? sb.toString() : null;
        }
        return null;
    }

    /**
     * Index of the view among its parent's children of the same class.
     */
    public static int getViewPosition(View view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = 0;
        // Counts only the earlier siblings of exactly the same class, so subclasses do not count.
        // For example, with children Button, TextView, Button, the second Button is at position 1.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child == view) {
                return index;
            }
            if (child.getClass() == view.getClass()) {
                index++;
            }
        }
        return index;
    }

    /**
     * Class names from the content root down to the view, each with its position: "LinearLayout[0]/Button[1]".
     */
    public static String getViewPath(View view) {
        StringBuilder path = new StringBuilder();
        // The content view itself is left out of the path. If the view is not under it, the walk
        // continues to the topmost View.
        for (View v = view; v != null && v.getId() != android.R.id.content; ) {
            path.insert(0, "/" + v.getClass().getSimpleName() + "[" + getViewPosition(v) + "]");
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        // Drops the leading slash added by the first insert. A view that is itself the content
        // view gives an empty string.
        return path.length() > 0 ? path.substring(1) : "";
    }

    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles the sample size while both halved sides still meet the request. For example,
            // a 4000x3000 image requested at 1000x700 goes to 2 (2000x1500), then 4 (1000x750),
            // and stops before 8 (500x375), so it decodes at 1000x750. A zero or negative request
            // decodes at full size.
            while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
