/*
 * Hosts a BlurView that edits the image at the "file_path" intent extra. A remote path is loaded
 * at screen size through ImageUtils and a local one through BitmapUtils. The bitmap is handed to
 * BlurView just before its first draw. The undo and redo arrows are enabled or greyed from
 * BlurView.preStep and nextStep, and BlurView calls notice() to refresh them. Finish saves through
 * savePic and returns the saved path as "stickpath" with the incoming KEY_CURRENT_POSITION. The
 * lifecycle overrides wrap the super calls in instrumentation.
 */
package com.lanvitor.takephoto.paint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.takephoto.R;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

/**
 * 模糊处理activity
 */
@NBSInstrumented public class BlurActivity extends Activity implements View.OnClickListener, NoticeNextAndPre {
    private BlurView blurView;
    private ImageView iv_pre, iv_next;
    private TextView tvCancel, tvFinish;
    private Bitmap mBitmap;
    private String path;
    private int currPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blur_fragment);
        path = getIntent().getStringExtra("file_path");  //图片的地址
        DisplayMetrics dm = this.getResources().getDisplayMetrics();

        // Defaults to -1 when the caller passes no position; the value is only echoed back in the
        // result.
        currPos=getIntent().getIntExtra("KEY_CURRENT_POSITION",-1);
        blurView = (BlurView)findViewById(R.id.iv_blur);
        // The notice callback is registered before any pre or next call, so BlurView can report
        // step changes from the start.
        blurView.setNoticeNextAndPre(this);

        iv_pre = (ImageView)findViewById(R.id.iv_pre);
        iv_next = (ImageView)findViewById(R.id.iv_next);
        tvFinish = (TextView)findViewById(R.id.tv_finish);
        tvCancel = (TextView)findViewById(R.id.tv_cancel);

        //网络下载，或者本地获取
        if (Utils.isHttp(path)){
            mBitmap = ImageUtils.loadBitmap(path, this, dm.widthPixels, dm.heightPixels);
        } else {
            mBitmap = BitmapUtils.getSmallBitmap(path, this);
        }

        // The bitmap is set in a pre-draw callback, so BlurView has already been laid out when it
        // receives the image. The listener removes itself so it runs once, and returning true lets
        // that first frame draw.
        blurView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                blurView.getViewTreeObserver().removeOnPreDrawListener(this);
                blurView.setImage(mBitmap);
                return true;
            }
        });

        // These run before the pre-draw callback, so passing false only queries BlurView's state
        // and records no step.
        pre(false);
        next(false);
        addListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void addListener() {
        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // Undo records the step with pre(true) first, then next(false) re-reads redo availability
        // from the changed state; swapping the order would show the redo arrow out of date.
        if (id == R.id.iv_pre) { //pre
            blurView.setEditMode(true);
            pre(true);
            next(false);
        } else if (id == R.id.iv_next) {//next
            blurView.setEditMode(true);
            pre(false);
            next(true);
        } else if (id == R.id.tv_finish) {
            // Finish is disabled right away so a second tap cannot save again while this one
            // completes.
            tvFinish.setClickable(false);
            Uri uri=blurView.savePic(this);
            // When savePic returns null, no result is set, so the caller receives Android's
            // default RESULT_CANCELED.
            if (null!=uri){
                Intent intent=new Intent();
                intent.putExtra("stickpath",uri.getPath());
                intent.putExtra("KEY_CURRENT_POSITION",currPos);
                setResult(Activity.RESULT_OK,intent);
            }
            finish();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     *  向后一步需要的判断
     * @param isSave 是否要保存成功，堆栈放入一个新的图片，
     */
    public void next(boolean isSave) {
        // nextStep returns whether a redo step exists, and the arrow's clickability and icon
        // follow it.
        boolean isnext = blurView.nextStep(isSave);
        if (isnext) {
            iv_next.setClickable(true);
            iv_next.setImageResource(R.drawable.next_white);
        } else {
            iv_next.setClickable(false);
            iv_next.setImageResource(R.drawable.next_inval);
        }
    }
    /**
     * 向前一步需要的判断
     * @param isSave 是否要保存成功，堆栈放入一个新的图片，
     */
    public void pre(boolean isSave) {
        boolean ispre = blurView.preStep(isSave);
        if (ispre) {
            iv_pre.setClickable(true);
            iv_pre.setImageResource(R.drawable.pre_val);
        } else {
            iv_pre.setImageResource(R.drawable.pre_grey);
            iv_pre.setClickable(false);
        }
    }

    @Override
    public void notice() {
        pre(false);
        next(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that runs before onCreate assigned the view.
        if (blurView!=null){
            blurView.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is reported to instrumentation first, and the normal dispatch result is
        // returned unchanged.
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
