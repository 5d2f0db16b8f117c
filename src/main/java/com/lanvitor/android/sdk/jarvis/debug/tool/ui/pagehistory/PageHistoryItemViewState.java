/*
 * Binds one page-history list row to an H5, RN or native history item by showing one of three
 * frame sections and, inside it, a collapsed or expanded panel. The holder looks up all child
 * views once from the row root in its constructor, and setData is then called on each bind.
 * Tapping an expand or collapse icon reports the requested state and the bound position to the
 * callback installed through setStateChangeCallback. The holder never changes the item itself, so
 * the row only changes on screen after the item is updated and setData runs again. The row
 * background and an animation reflect the item's isMatch and isSelected flags.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.pagehistory;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;

/**
 * Only wraps the nested ViewHolder; it has no state or behaviour of its own.
 */
class PageHistoryItemViewState {

    /**
     * Caches the row's child views so that findViewById runs once per inflated row rather than on
     * every bind.
     */
    static class ViewHolder {

        private View mRoot;
        private FrameLayout mFlH5;
        private LinearLayout mLlH5Close, mLlH5OpenOnline, mLlH5OpenOffline;
        private TextView mTvH5CloseModuleName, mTvH5OpenOnlineModuleName, mTvH5OpenOfflineModuleName;
        private TextView mTvH5CloseJumpTime, mTvH5OpenOnlineJumpTime, mTvH5OpenOfflineJumpTime;
        private TextView mTvH5OpenOnlineLocation, mTvH5OpenOfflineLocation;
        private TextView mTvH5OpenOfflineBranch;
        private TextView mTvH5OpenOfflineVersion;
        private ImageView mIvH5CloseOpen, mIvH5OpenOnlineClose, mIvH5OpenOfflineClose;
        private FrameLayout mFlRN;
        private LinearLayout mLlRNClose, mLlRNOpen;
        private TextView mTvRNCloseModuleName, mTvRNOpenModuleName;
        private TextView mTvRNCloseJumpTime, mTvRNOpenJumpTime;
        private TextView mTvRNOpenBranch, mTvRNOpenRouter, mTvRNOpenVersion, mTvRNOpenParam;
        private ImageView mIvRNCloseOpen, mIvRNOpenClose;
        private FrameLayout mFlNative;
        private LinearLayout mLlNativeClose;
        private TextView mLlNativeCloseModuleName;
        private TextView mTvNativeCloseDrumTime;

        /**
         * May be null, in which case clicks are tracked but not reported. The listeners read this
         * field when the click happens, not when setData runs, so a callback set after binding
         * still receives later clicks.
         */
        private OnStateChangeCallback mStateChangeCallback;

        /**
         * The root must come from a layout that holds every id used here. A missing id leaves its
         * field null, and setData then throws a NullPointerException on first use. A view of a
         * different class makes the cast throw ClassCastException.
         */
        ViewHolder(View root) {
            mRoot = root;
            mFlH5 = (FrameLayout) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_fl_h5);
            mLlH5Close = (LinearLayout) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_ll_h5_close);
            mTvH5CloseModuleName = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_close_module_name);
            mIvH5CloseOpen = (ImageView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_close_operate_open);
            mTvH5CloseJumpTime = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_close_drum_time);
            mLlH5OpenOnline = (LinearLayout) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_ll_h5_open_online);
            mTvH5OpenOnlineModuleName = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_online_module_name);
            mTvH5OpenOnlineJumpTime = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_online_drum_time);
            mTvH5OpenOnlineLocation = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_online_location);
            mIvH5OpenOnlineClose = (ImageView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_online_operate_close);
            mLlH5OpenOffline = (LinearLayout) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_ll_h5_open_offline);
            mTvH5OpenOfflineModuleName = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_offline_module_name);
            mTvH5OpenOfflineJumpTime = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_offline_drum_time);
            mTvH5OpenOfflineBranch = (TextView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_offline_branch);
            mTvH5OpenOfflineVersion = (TextView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_offline_version);
            mTvH5OpenOfflineLocation = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_offline_location);
            mIvH5OpenOfflineClose = (ImageView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_h5_open_offline_operate_close);

            mFlRN = (FrameLayout) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_fl_rn);
            mLlRNClose = (LinearLayout) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_ll_rn_close);
            mTvRNCloseModuleName = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_close_module_name);
            mIvRNCloseOpen = (ImageView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_close_operate_open);
            mTvRNCloseJumpTime = (TextView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_close_drum_time);
            mLlRNOpen = (LinearLayout) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_ll_rn_open);
            mTvRNOpenModuleName = (TextView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_open_module_name);
            mTvRNOpenJumpTime = (TextView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_open_drum_time);
            mTvRNOpenBranch = (TextView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_open_branch);
            mTvRNOpenRouter = (TextView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_open_router);
            mTvRNOpenVersion = (TextView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_open_version);
            mTvRNOpenParam = (TextView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_open_param);
            mIvRNOpenClose = (ImageView) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_rn_open_operate_close);

            mFlNative = (FrameLayout) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_fl_native);
            mLlNativeClose = (LinearLayout) root.findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_ll_native_close);
            // Despite its Ll prefix, this field holds the native row's module-name TextView.
            mLlNativeCloseModuleName = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_native_close_module_name);
            mTvNativeCloseDrumTime = (TextView) root
                .findViewById(R.id.jarvis_debug_tool_page_history_list_view_item_tv_native_close_drum_time);
        }

        /**
         * Replaces any earlier callback. Passing null stops state changes from being reported.
         */
        void setStateChangeCallback(OnStateChangeCallback callback) {
            mStateChangeCallback = callback;
        }

        /**
         * Rebuilds the whole row from the item. The position is captured by the click listeners,
         * so it must be the row's position for this bind.
         */
        void setData(final PageHistoryData.Item data, final int position) {
            // All three sections are hidden first because rows are reused. Without this, a row
            // that last showed an H5 item would keep its H5 frame visible when rebound to an RN
            // item.
            mFlH5.setVisibility(View.GONE);
            mFlRN.setVisibility(View.GONE);
            mFlNative.setVisibility(View.GONE);
            // The three type checks are separate ifs rather than an else chain. An item that is
            // none of these types leaves every frame hidden, but it still gets the background and
            // animation handling below.
            if (data instanceof PageHistoryData.ItemH5) {
                final PageHistoryData.ItemH5 h5Data = (PageHistoryData.ItemH5) data;
                mFlH5.setVisibility(View.VISIBLE);
                // The H5 sub-panels are reset for the same reuse reason, so only the branch chosen
                // below stays visible.
                mLlH5Close.setVisibility(View.GONE);
                mLlH5OpenOffline.setVisibility(View.GONE);
                mLlH5OpenOnline.setVisibility(View.GONE);
                // isOpen false shows only the collapsed panel, with name and time. isOpen true
                // picks the offline panel, which adds branch, version and location, or the online
                // panel, which adds only location. For example, isOpen true with isOffline false
                // shows mLlH5OpenOnline and leaves the branch and version views untouched.
                if (h5Data.isOpen) {
                    if (h5Data.isOffline) {
                        mLlH5OpenOffline.setVisibility(View.VISIBLE);
                        mTvH5OpenOfflineModuleName.setText(h5Data.moduleName);
                        mTvH5OpenOfflineJumpTime.setText(h5Data.jumpTime);
                        mTvH5OpenOfflineBranch.setText(h5Data.branch);
                        mTvH5OpenOfflineVersion.setText(h5Data.version);
                        mTvH5OpenOfflineLocation.setText(h5Data.locationUrl);
                    } else {
                        mLlH5OpenOnline.setVisibility(View.VISIBLE);
                        mTvH5OpenOnlineModuleName.setText(h5Data.moduleName);
                        mTvH5OpenOnlineJumpTime.setText(h5Data.jumpTime);
                        mTvH5OpenOnlineLocation.setText(h5Data.locationUrl);
                    }
                } else {
                    mLlH5Close.setVisibility(View.VISIBLE);
                    mTvH5CloseModuleName.setText(h5Data.moduleName);
                    mTvH5CloseJumpTime.setText(h5Data.jumpTime);
                }
            }
            if (data instanceof PageHistoryData.ItemRN) {
                final PageHistoryData.ItemRN rnData = (PageHistoryData.ItemRN) data;
                mFlRN.setVisibility(View.VISIBLE);
                mLlRNClose.setVisibility(View.GONE);
                mLlRNOpen.setVisibility(View.GONE);
                // RN has a single expanded panel, which adds branch, router, version and param to
                // the name and time shown when collapsed.
                if (data.isOpen) {
                    mLlRNOpen.setVisibility(View.VISIBLE);
                    mTvRNOpenModuleName.setText(rnData.moduleName);
                    mTvRNOpenJumpTime.setText(rnData.jumpTime);
                    mTvRNOpenBranch.setText(rnData.branch);
                    mTvRNOpenRouter.setText(rnData.router);
                    mTvRNOpenVersion.setText(rnData.version);
                    mTvRNOpenParam.setText(rnData.param);
                } else {
                    mLlRNClose.setVisibility(View.VISIBLE);
                    mTvRNCloseModuleName.setText(rnData.moduleName);
                    mTvRNCloseJumpTime.setText(rnData.jumpTime);
                }
            }
            // Native items have only a collapsed panel, and no open icon is wired up for them, so
            // a native row cannot ask to be expanded.
            if (data instanceof PageHistoryData.ItemNative) {
                final PageHistoryData.ItemNative nativeData = (PageHistoryData.ItemNative) data;
                mFlNative.setVisibility(View.VISIBLE);
                mLlNativeClose.setVisibility(View.VISIBLE);
                mLlNativeCloseModuleName.setText(nativeData.moduleName);
                mTvNativeCloseDrumTime.setText(nativeData.jumpTime);
            }

            // New listeners are created on every bind so they capture this bind's position.
            // setOnClickListener below replaces the listeners from any previous bind of this
            // reused row.
            View.OnClickListener openListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The instrumentation enter and exit calls bracket the callback, and the
                    // click-tracking call runs after both.
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (mStateChangeCallback != null) {
                        mStateChangeCallback.onStateChanged(true, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };
            View.OnClickListener closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (mStateChangeCallback != null) {
                        mStateChangeCallback.onStateChanged(false, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };

            // Listeners are attached to every icon, whichever section is visible. Icons inside
            // GONE panels receive no touches, so only the visible section's icon can fire.
            mIvRNCloseOpen.setOnClickListener(openListener);
            mIvH5CloseOpen.setOnClickListener(openListener);
            mIvRNOpenClose.setOnClickListener(closeListener);
            mIvH5OpenOnlineClose.setOnClickListener(closeListener);
            mIvH5OpenOfflineClose.setOnClickListener(closeListener);

            // Both outcomes set a background explicitly, so a reused row does not keep the
            // highlight colour from a matching item it showed before.
            int rootBgRes = data.isMatch ? R.color.jarvis_debug_color_FFDCDC : R.color.jarvis_debug_color_TRANSFORM;
            mRoot.setBackgroundResource(rootBgRes);
            // The else branch clears any animation started for a previously bound selected item on
            // this reused row.
            if (data.isSelected) {
                Animation animation = AnimationUtils.loadAnimation(mRoot.getContext(), R.anim.alpha);
                mRoot.startAnimation(animation);
            } else {
                mRoot.clearAnimation();
            }
        }

        /**
         * isExpand is true when an open icon is tapped and false when a close icon is tapped.
         * position is the value passed to the setData call that attached the listener.
         */
        public interface OnStateChangeCallback {

            void onStateChanged(boolean isExpand, int position);
        }

    }
}
