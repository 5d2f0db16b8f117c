/*
 * Turns UI callbacks into tracking events. Taps on views, list rows, dialog buttons and menu items
 * become click events that carry the page, the element type, its content and, where known, its id
 * and path. Fragments that come into view become page view events. Every hook builds a fresh
 * JSONObject through SccAllTrackDataAPI.put, hands it to SccAllTrackDataAPI.track, and returns
 * without recording anything when its key argument is null. onFragmentViewCreated does not send an
 * event; it tags the fragment's root view so later click events can name that fragment.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.lanvitor.android.sdk.alltrack.lib.util.ViewUtil;

import org.json.JSONObject;

/**
 * Hooks woven into the app's click listeners and fragment callbacks: each click becomes an
 * "app_click" event with its page and element, each shown fragment an "app_page_view" event.
 */
public class SensorsDataAutoTrackHelper {

    /**
     * A null view records nothing. element_type is the simple class name, for example "Button"
     * rather than "android.widget.Button".
     */
    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        JSONObject props = new JSONObject();
        SccAllTrackDataAPI.put(props, "page", ViewUtil.getPageName(view));
        SccAllTrackDataAPI.put(props, "element_id", ViewUtil.getViewId(view));
        SccAllTrackDataAPI.put(props, "element_type", view.getClass().getSimpleName());
        SccAllTrackDataAPI.put(props, "element_content", ViewUtil.getViewText(view));
        SccAllTrackDataAPI.put(props, "element_path", ViewUtil.getViewPath(view));
        SccAllTrackDataAPI.track(SccAllTrackDataAPI.EVENT_CLICK, props);
    }

    /**
     * The id, type and path describe the AdapterView itself, not the row. The tapped row only
     * supplies element_content, and position is the adapter index, so the fourth row gives
     * element_position 3.
     */
    public static void trackListView(AdapterView<?> parent, View view, int position) {
        if (parent == null) {
            return;
        }
        JSONObject props = new JSONObject();
        SccAllTrackDataAPI.put(props, "page", ViewUtil.getPageName(parent));
        SccAllTrackDataAPI.put(props, "element_id", ViewUtil.getViewId(parent));
        SccAllTrackDataAPI.put(props, "element_type", parent.getClass().getSimpleName());
        // The row view may be null; element_content is then null and the event is still sent.
        SccAllTrackDataAPI.put(props, "element_content", view == null ? null : ViewUtil.getViewText(view));
        SccAllTrackDataAPI.put(props, "element_path", ViewUtil.getViewPath(parent));
        SccAllTrackDataAPI.put(props, "element_position", position);
        SccAllTrackDataAPI.track(SccAllTrackDataAPI.EVENT_CLICK, props);
    }

    /**
     * Only real Dialog instances are tracked. The button is looked up only for framework and
     * AppCompat AlertDialogs, so any other dialog sends a null element_content.
     */
    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
        if (!(dialogInterface instanceof Dialog)) {
            return;
        }
        Dialog dialog = (Dialog) dialogInterface;
        Button button = null;
        if (dialog instanceof android.app.AlertDialog) {
            button = ((android.app.AlertDialog) dialog).getButton(whichButton);
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(whichButton);
        }
        // getOwnerActivity is often unset, so the fallback resolves an Activity from the dialog's
        // context through ViewUtil.getActivity; page is null if neither gives one.
        Activity owner = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : ViewUtil.getActivity(dialog.getContext());
        JSONObject props = new JSONObject();
        SccAllTrackDataAPI.put(props, "page", owner == null ? null : owner.getClass().getName());
        SccAllTrackDataAPI.put(props, "element_type", "Dialog");
        SccAllTrackDataAPI.put(props, "element_content", button == null ? null : button.getText());
        SccAllTrackDataAPI.put(props, "element_position", whichButton);
        SccAllTrackDataAPI.track(SccAllTrackDataAPI.EVENT_CLICK, props);
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }
        JSONObject props = new JSONObject();
        // page is the class name of whatever object the hook passed in, or null when that object
        // is null.
        SccAllTrackDataAPI.put(props, "page", object == null ? null : object.getClass().getName());
        SccAllTrackDataAPI.put(props, "element_type", "MenuItem");
        SccAllTrackDataAPI.put(props, "element_content", menuItem.getTitle());
        SccAllTrackDataAPI.track(SccAllTrackDataAPI.EVENT_CLICK, props);
    }

    /**
     * Marks the fragment's root view, so clicks inside it name the fragment as their page.
     */
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
        if (fragment != null && rootView != null) {
            rootView.setTag(R.id.all_track_tag_fragment_name, fragment.getClass().getName());
        }
    }

    /**
     * Every resume is forwarded; trackFragmentPage decides whether the fragment is really on
     * screen.
     */
    public static void trackFragmentResume(Object fragment) {
        trackFragmentPage(fragment);
    }

    /**
     * Page views are counted when a fragment shows; leaving it records nothing.
     */
    public static void trackFragmentPause(Object fragment) {
    }

    /**
     * Only becoming visible counts; a hint of false records nothing.
     */
    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackFragmentPage(fragment);
        }
    }

    /**
     * Only un-hiding counts; hidden == true records nothing.
     */
    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackFragmentPage(fragment);
        }
    }

    /**
     * The three fragment hooks all end here, and the same visibility test guards each one. An
     * event is sent only when the fragment is resumed, not hidden and its user-visible hint is
     * true. For example, setUserVisibleHint(true) before resume sends nothing, and the later
     * resume sends the event. Objects that are neither androidx nor framework fragments are
     * ignored.
     */
    private static void trackFragmentPage(Object fragment) {
        Activity activity;
        if (fragment instanceof androidx.fragment.app.Fragment) {
            androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) fragment;
            if (!f.isResumed() || f.isHidden() || !f.getUserVisibleHint()) {
                return;
            }
            activity = f.getActivity();
        } else if (fragment instanceof android.app.Fragment) {
            android.app.Fragment f = (android.app.Fragment) fragment;
            if (!f.isResumed() || f.isHidden() || !f.getUserVisibleHint()) {
                return;
            }
            activity = f.getActivity();
        } else {
            return;
        }
        JSONObject props = new JSONObject();
        SccAllTrackDataAPI.put(props, "page", fragment.getClass().getName());
        // The title comes from the host activity and is null while the fragment is detached.
        SccAllTrackDataAPI.put(props, "title", activity == null ? null : activity.getTitle());
        SccAllTrackDataAPI.track(SccAllTrackDataAPI.EVENT_PAGE_VIEW, props);
    }
}
