package com.velvimex.opencheck;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Shown while the last used gauge connects by itself; offers to change the device.
 */
public class ConnectSelfDialog extends Dialog {
    private final ConnectLoadingUtils loading;

    public ConnectSelfDialog(Activity activity, final OnConnectSelfListener listener) {
        super(activity, R.style.velvimex_film_bottom_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.film_connect_self_dialog);
        setCancelable(false);
        loading = new ConnectLoadingUtils(activity);
        findViewById(R.id.connect_self_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.changeDevice();
            }
        });
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showLoading() {
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** The connection failed: the loading goes, the error text shows. */
    public void errorUi() {
        dismissLoading();
        findViewById(R.id.connect_error_text).setVisibility(View.VISIBLE);
    }

    public interface OnConnectSelfListener {
        void changeDevice();
    }
}
