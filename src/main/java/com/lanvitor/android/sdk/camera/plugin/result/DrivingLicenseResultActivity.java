/*
 * Shows a recognized vehicle license photo with its recognized fields and returns the launch
 * extras to the caller through Router. onCreate runs initViews, initData and initViewState in that
 * order; initData unpacks the intent into the success flag, the "data" map, the Router id and the
 * next-button label. The field editing is delegated to RecognizeResultView: setRecognizeInfo gives
 * it the same map object, and the next button asks it to write its inputs back before the
 * callback. Back finishes without a callback, and a one-time hint overlay is tracked in shared
 * preferences.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;

import java.util.HashMap;

@NBSInstrumented
public class DrivingLicenseResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Owns the editable result fields; it writes into the map handed over in initViewState.
     */
    private RecognizeResultView mCustomRrvLayoutView;
    private LinearLayout mLlHintContent;
    private TextView mTvGo2Next;
    private ZoomableImageView mIvZoomRotateDrawee;
    private HashMap<String, Object> mExtraMap;
    /**
     * Same object as the "data" entry of mExtraMap when present, so the custom view's writes reach
     * the callback map.
     */
    private HashMap<String, String> mRecognizeResultMap;
    /**
     * Boxed because it is cast from the extras map; replaced by false when missing.
     */
    private Boolean mIsSuccess;
    private int mRequestCode;
    private String mNextStepInfo;
    private ScrollView mSlContentView;
    private View mViewRecSuccess;
    /**
     * Looked up here but not read elsewhere in this class.
     */
    private FrameLayout mFlImageContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_license_result);
        // initData must precede initViewState, which passes mIsSuccess and mRecognizeResultMap to
        // the custom view.
        initViews();
        initData(getIntent());
        initViewState();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        mLlHintContent = (LinearLayout) findViewById(R.id.ll_hint_content);
        mFlImageContent = (FrameLayout) findViewById(R.id.fl_image_content);
        mCustomRrvLayoutView = (RecognizeResultView) findViewById(R.id.custom_rrv_layout_view);
        mTvGo2Next = (TextView) findViewById(R.id.tv_go_rec_next);
        mIvZoomRotateDrawee = (ZoomableImageView) findViewById(R.id.iv_zoom_drawee);
        mSlContentView = (ScrollView) findViewById(R.id.sl_scroll_content);
        mViewRecSuccess = findViewById(R.id.ll_recognize_result_success);

        //set listener
        mTvGo2Next.setOnClickListener(this);
        // Tapping the overlay dismisses it through onClick.
        mLlHintContent.setOnClickListener(this);

        // Back finishes with no Router callback.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initData(Intent intent) {
        if (intent == null) {
            return;
        }
        mExtraMap = BundleUtils.bundle2Map(intent.getExtras());
        // Unchecked cast: the entry is trusted to be a String-to-String HashMap.
        mRecognizeResultMap = (HashMap<String, String>) mExtraMap.get("data");
        if (mRecognizeResultMap == null) {
            // The fresh map avoids null lookups but is not put into mExtraMap, so edits to it are
            // not returned.
            mRecognizeResultMap = new HashMap<>();
        }
        mIsSuccess = (Boolean) mExtraMap.get("success");
        if (mIsSuccess == null) {
            mIsSuccess = false;
        }
        mRequestCode = intent.getIntExtra("__RouterId__", 0);
        // Keeps the Router id out of the map sent back.
        mExtraMap.remove("__RouterId__");
        mNextStepInfo = intent.getStringExtra("nextStepInfo");
        // Absent or empty label falls back to the fixed default used when recognition failed.
        if (TextUtils.isEmpty(mNextStepInfo)) {
            mNextStepInfo = "继续";
        }
    }

    private void initViewState() {
        // 触摸图片时禁止外层 ScrollView 拦截事件，抬起后恢复
        mIvZoomRotateDrawee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the ScrollView on every image event not to intercept, so zoom gestures stay
                // with the image.
                mSlContentView.requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                // ACTION_MASK strips the pointer index; on release scrolling is allowed again.
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    mSlContentView.requestDisallowInterceptTouchEvent(false);
                }
                // Not consuming the event lets the image view handle it as well.
                return false;
            }
        });

        // Must run before the next button can be pressed, since updateRecognizeModelInfo writes
        // into the map given here.
        mCustomRrvLayoutView.setRecognizeInfo(mIsSuccess, mRecognizeResultMap);
        // Shares the file and key with DriverLicenseResultActivity, so the hint shows once across
        // both screens.
        final SharedPreferences sp = getSharedPreferences("ScanLicenceHint", MODE_PRIVATE);
        if (sp != null) {
            Boolean hintShown = sp.getBoolean("hasShowScaleHint", false);
            if (!hintShown) {
                // Stored before showing, so later visits skip the overlay.
                sp.edit().putBoolean("hasShowScaleHint", true).apply();
                mLlHintContent.setVisibility(View.VISIBLE);
            }
        }

        // Failure hides the success block and shows the caller's label; success uses a fixed
        // label.
        if (!mIsSuccess) {
            mViewRecSuccess.setVisibility(View.GONE);
            mTvGo2Next.setText(mNextStepInfo);
        } else {
            mViewRecSuccess.setVisibility(View.VISIBLE);
            mTvGo2Next.setText("下一步");
        }

        if (CameraResultPlugin.getImageLoader() != null) {
            // Loads nothing when no loader is registered; a missing "imageUrl" gives null.
            CameraResultPlugin.getImageLoader().loadImage(DrivingLicenseResultActivity.this, mIvZoomRotateDrawee, mRecognizeResultMap.get("imageUrl"), 0, null);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.ll_hint_content) {
            mLlHintContent.setVisibility(View.GONE);
        } else if (id == R.id.tv_go_rec_next) {
            // Inputs are written back only on success; on failure the extras return as received.
            if (mIsSuccess) {
                mCustomRrvLayoutView.updateRecognizeModelInfo();
            }
            // The callback is invoked before finish so the caller receives the map as this screen
            // closes.
            Router.invokeCallback(mRequestCode, mExtraMap);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to the gesture instrument, then dispatched normally.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported before default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call in instrumentation hooks.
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
