/*
 * Base activity with shared helpers: launching activities behind a DoubleUtils.isFastDoubleClick()
 * guard, toasts through SCToast, and two progress dialogs kept in fields. Each show method shows
 * its dialog only while the activity is not finishing, and first dismisses its own earlier dialog.
 * closeActivity applies picker settings through NiuPicker.with() and then finishes with an exit
 * animation.
 */
package com.lanvitor.android.sdk.niupicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.sdk.niupicker.NiuPicker;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.media.util.DoubleUtils;
import com.lanvitor.android.sdk.niupicker.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.android.sdk.widget.toast.SCToast;

public class NewBaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";

    protected PhoenixLoadingDialog dialog;

    protected SCLoadingDialog uploadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void startActivity(Class activity, Bundle bundle) {
        // When isFastDoubleClick() returns true the launch is skipped silently, and the caller
        // gets no signal.
        boolean canTouch = DoubleUtils.isFastDoubleClick();
        if (!canTouch) {
            Intent intent = new Intent();
            intent.setClass(this, activity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    protected void startActivity(Class activity, Bundle bundle, int requestCode) {
        boolean canTouch = DoubleUtils.isFastDoubleClick();
        if (!canTouch) {
            Intent intent = new Intent();
            intent.setClass(this, activity);
            intent.putExtras(bundle);
            // Same guard as the two-argument overload; the result comes back through
            // onActivityResult with this requestCode.
            startActivityForResult(intent, requestCode);
        }
    }

    protected void showToast(String msg) {
        SCToast.toast(this, "", msg, Toast.LENGTH_LONG);
    }

    protected void showLoadingDialog() {
        if (!this.isFinishing()) {
            // Dismissing first means a repeated call does not leave the earlier dialog showing
            // once the field is overwritten.
            dismissLoadingDialog();
            dialog = new PhoenixLoadingDialog(this);
            dialog.show();
        }
    }

    protected void showUploadDialog() {
        if (!this.isFinishing()) {
            dismissUploadDialog();
            uploadDialog = new SCLoadingDialog(this, "上传中", "tangeche");
            uploadDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        try {
            // The null and isShowing checks make this a no-op when no dialog was created or it has
            // already closed; exceptions from dismiss are printed, not rethrown.
            if (dialog != null && (dialog.isShowing())) {
                dialog.dismiss();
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

    protected void closeActivity() {
        // Applies enableCrop(true) and selectionMode(2) through NiuPicker.with() before finishing.
        NiuPicker.with()
                .enableCrop(true)
                .selectionMode(2);
        finish();
        // 0 means no enter animation for the activity below, and the closing one plays
        // R.anim.phoenix_activity_out.
        overridePendingTransition(0, R.anim.phoenix_activity_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it is not left attached to the destroyed activity's
        // window.
        dismissLoadingDialog();
    }
}
