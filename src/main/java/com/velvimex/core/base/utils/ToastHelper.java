package com.velvimex.core.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void showToast(final String msg) {
        if (TextUtils.isEmpty(msg) || CypAppUtils.getContext() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CypAppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
