/*
 * Shows one image full size. onCreate reads a path or URL from the intent extra "file" and has
 * Glide load it into show_big_picture_iv. The toolbar's left button closes the screen, guarded
 * against fast repeated taps. The remaining overrides only wrap the normal lifecycle, touch and
 * key handling with NBS instrumentation calls placed around the super calls.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShowBigPictureActivity extends BaseActivity {

    @BindView(R.id.show_big_picture_iv)
    public ImageView show_big_picture_iv;

    /**
     * Value of the "file" extra; stays null when the intent has no extras or no such key.
     */
    private String file;

    @Override
    protected void init() {

        setToolBarTitle("查看大图");

        setRightViewStatus(false);

    }

    @Override
    protected int bindLayoutID() {

        return R.layout.check_activity_show_big_picture;
    }

    @Override
    protected void onClickToolbarLeft() {

        // When DisplayUtil.isFastDoubleClick reports true the tap is dropped, so a quick second
        // tap cannot call finish again.
        if (DisplayUtil.isFastDoubleClick()) {

            return;
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end markers wrap the whole creation, so reading the extra and starting the
        // image load are measured as part of it.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        // The extra must be read before showBigPicture, which uses file. Both run after
        // super.onCreate, and show_big_picture_iv must be non-null by the time the load starts.
        initShowBigPicture();

        showBigPicture();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initShowBigPicture() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            file = bundle.getString("file");

        }
    }

    private void showBigPicture() {

        // TextUtils.isEmpty covers both null and "", so with no usable extra the ImageView is left
        // unchanged and no load starts.
        if (!TextUtils.isEmpty(file)) {

            Glide.with(this).load(file).into(show_big_picture_iv);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
