/*
 * Hosts TagImageFragment in a full-screen black window, feeding it a bitmap and an image path
 * taken from the launching intent. createIntent wraps the bitmap in a BitmapBinder inside a Bundle
 * and adds the path as a string extra. onCreate styles the window and calls setupFragment, which
 * reads the same two extras back and installs the fragment. The lifecycle, touch and key overrides
 * only surround the superclass call with NBS instrumentation hooks.
 */
package com.lanvitor.android.sdk.niupicker.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.niupicker.binder.BitmapBinder;
import com.lanvitor.android.sdk.niupicker.ui.NewBaseActivity;
import com.lanvitor.android.sdk.niupicker.util.LightStatusBarUtils;
import com.lanvitor.android.sdk.niupicker.util.ToolbarUtil;

@NBSInstrumented
public class TagImageActivity extends NewBaseActivity{

    public static Intent createIntent(Context context, Bitmap bitmap, String imagePath) {
        Intent intent = new Intent(context, TagImageActivity.class);
        // Bundle.putBinder exists only from API 18 (JELLY_BEAN_MR2); on older devices no bitmap is
        // attached and setupFragment passes a null binder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BitmapBinder binder = new BitmapBinder(bitmap);
            Bundle bundle = new Bundle();
            bundle.putBinder("bitmap", binder);
            intent.putExtras(bundle);
        }
        // The path is added on every API level, so the fragment gets it even when no binder is
        // sent.
        intent.putExtra("path",imagePath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) { NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the full-screen style applies to the inflated layout.
        setTheme(R.style.niupicker_style_full_screen);
        ToolbarUtil.setColorNoTranslucent(this, 0xff000000);
        LightStatusBarUtils.setLightStatusBar(this,false);
        // This layout supplies camera_fragment_container, which setupFragment fills.
        setContentView(R.layout.niupicker_activity_camera_take);
        setupFragment();
        NBSAppInstrumentation.activityCreateEndIns();
}

    @Override
    protected void onRestart() {
            NBSAppInstrumentation.activityRestartBeginIns(this);
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
        }

    public void setupFragment() {
        IBinder binder = null;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null ) {
            // Uses the same API check as createIntent, so getBinder runs only where putBinder
            // could have stored the bitmap.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                binder = bundle.getBinder("bitmap");
            }
        }

        String imagePath = getIntent().getStringExtra("path");
        TagImageFragment fragment = TagImageFragment.getInstance(binder,imagePath);
        // onCreate calls this on every creation, so a recreated activity gets a new fragment in
        // place of any restored one. commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.camera_fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hands the event to NBS gesture tracking before normal dispatch and returns the
        // superclass result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode,event);
    }




    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle hooks, stop is reported once, before super.onStop, rather
        // than as a begin/end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
