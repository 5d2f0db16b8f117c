/*
 * Base fragment with the same dialog and toast helpers as the activity base, working through
 * getActivity(). It also has lifecycle overrides that report hidden, pause, resume, view-created
 * and user-visible-hint events to tracking helpers. The loading dialog is non-cancelable, so only
 * code such as dismissLoadingDialog closes it. The upload dialog's dismiss listener disposes the
 * held Disposable when one is set, which ties that work to the dialog's lifetime.
 */
package com.lanvitor.android.sdk.niupicker.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.niupicker.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.disposables.Disposable;

/**
 * 基础Fragment，统一管理公用方法
 */
public class NewBaseFragment extends Fragment {
    private static final String TAG = NewBaseFragment.class.getSimpleName();
    protected PhoenixLoadingDialog dialog;
    private SCLoadingDialog uploadDialog;
    /**
     * 用于dialog退出时，及时dispose
     */
    private Disposable disposable;

    public NewBaseFragment() {
    }

    protected void showLoadingDialog() {
        // getActivity() is dereferenced without a null check, so this must be called while the
        // fragment is attached.
        if (!getActivity().isFinishing()) {
            dismissLoadingDialog();
            dialog = new PhoenixLoadingDialog(getActivity());
            // Back presses and outside touches cannot close it, so callers must pair this with
            // dismissLoadingDialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    protected void showUploadDialog() {
        if (!getActivity().isFinishing()) {
            dismissUploadDialog();
            uploadDialog = new SCLoadingDialog(getActivity(), "上传中", "tangeche");
            uploadDialog.show();
            // The listener runs on any dismissal of this dialog, including through
            // dismissUploadDialog, and disposes the disposable field only when it is non-null.
            uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            });
        }
    }

    protected void dismissLoadingDialog() {
        try {
            FragmentActivity activity = getActivity();
            // The dismiss is tried only while an activity is attached and not finishing; otherwise
            // the method returns without touching the dialog.
            if (activity != null && !activity.isFinishing()) {
                if (dialog != null && (dialog.isShowing())) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissUploadDialog() {
        try {
            if (uploadDialog != null && (uploadDialog.isShowing())) {
                uploadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showToast(String msg) {
        // Passes null as the second argument where the activity base passes an empty string.
        SCToast.toast(getContext(), null, msg, Toast.LENGTH_LONG);
    }

    protected Drawable tintDrawable(@DrawableRes int drawableRes, @ColorInt int color) {
        // Loads the resource through the activity's context and tints that drawable in place with
        // DrawableCompat.setTint before returning it.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableRes);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Finishes the host activity with the same exit animation as the activity base, but without
     * the NiuPicker settings that the activity version applies.
     */
    protected void closeActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(0, R.anim.phoenix_activity_out);
    }

    /*
     ********************以下相当于Instrumentation******************************************
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override calls super first and then forwards the event to the tracking
        // helpers.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
