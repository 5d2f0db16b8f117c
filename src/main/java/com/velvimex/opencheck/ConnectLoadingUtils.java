package com.velvimex.opencheck;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The "connecting" dialog over the device list.
 */
public class ConnectLoadingUtils extends Dialog {

    public ConnectLoadingUtils(Context context) {
        super(context, R.style.velvimex_film_bottom_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.film_connect_loading);
        setCancelable(false);
    }
}
