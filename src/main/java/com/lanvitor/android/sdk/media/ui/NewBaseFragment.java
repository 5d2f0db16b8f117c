/*
 * Base fragment giving subclasses helpers for a blocking loading dialog and an upload dialog, a
 * long toast, tinted drawables and closing the host activity with an exit animation. It also
 * forwards lifecycle and visibility callbacks to two tracking helpers. Each show method first
 * dismisses any dialog of its kind, so the field holds only the latest one. Dismissing the upload
 * dialog disposes the stored subscription if one is set.
 */
package com.lanvitor.android.sdk.media.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.niupicker.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.disposables.Disposable;

public class NewBaseFragment extends Fragment {

    private static final String TAG = "NewBaseFragment";

    protected PhoenixLoadingDialog dialog;

    private SCLoadingDialog uploadDialog;


    /**
     * Subscription disposed when the upload dialog is dismissed; null means there is nothing to
     * cancel.
     */
    private Disposable disposable;

    protected void showLoadingDialog() {
        // getActivity() is used without a null check, so this must be called while attached; a
        // finishing activity gets no new dialog.
        if (!getActivity().isFinishing()) {
            // Closing the previous dialog before replacing the field keeps an earlier one from
            // staying on screen with no reference left to dismiss it.
            dismissLoadingDialog();
            dialog = new PhoenixLoadingDialog(getActivity());
            // Not cancelable, so only dismissLoadingDialog closes it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    protected void showUploadDialog() {
        if (!getActivity().isFinishing()) {
            dismissUploadDialog();
            uploadDialog = new SCLoadingDialog(getActivity(), "上传中", "tangeche");
            uploadDialog.show();
            // Runs on every dismissal of this dialog, stopping the pending upload work once the
            // dialog is gone.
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
            FragmentActivity fragmentActivity = getActivity();
            // Skips dismissal when detached or finishing; any exception from dismiss is caught and
            // printed instead of propagating.
            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissUploadDialog() {
        try {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showToast(String msg) {
        SCToast.toast(getContext(), null, msg, Toast.LENGTH_LONG);
    }

    protected Drawable tintDrawable(int drawableId, int tintColor) {
        final Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableId);
        // The tint is applied to the returned drawable instance itself.
        DrawableCompat.setTint(drawable, tintColor);
        return drawable;
    }

    protected void closeActivity() {
        getActivity().finish();
        // Called after finish: zero means no enter animation for the revealed activity, while the
        // phoenix out animation plays for this one.
        getActivity().overridePendingTransition(0, R.anim.phoenix_activity_out);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every override calls super first, then notifies the tracking helpers.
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
        // Resume notifies only one helper, unlike pause which notifies both.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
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
