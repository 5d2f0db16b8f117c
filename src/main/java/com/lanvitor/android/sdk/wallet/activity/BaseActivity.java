/*
 * Common superclass of the wallet screens; findById is only a shorter name for findViewById.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The wallet screens' base.
 */
public class BaseActivity extends AppCompatActivity {

    protected View findById(int id) {
        return findViewById(id);
    }
}
