/*
 * Shows a recognized driver license photo with editable name and number fields, then hands the
 * launch extras back through Router. onCreate runs initViews, initData and initViewState in that
 * order, because the view setup reads the fields that initData fills from the intent. When the
 * extras carry a "data" map, that same map object is held in mRecognizeResultMap and inside
 * mExtraMap, so edits written into it on the next button travel back with the other extras. The
 * back button finishes without any Router callback, and a one-time hint overlay is tracked in
 * shared preferences.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
public class DriverLicenseResultActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout mLlHintContent;
    private View mFlResultContent;
    private TextView mTvGo2Next;
    private ZoomableImageView mIvZoomRotateDrawee;
    private HashMap<String, Object> mExtraMap;
    /**
     * Same object as the "data" entry of mExtraMap when that entry exists, so puts into this map
     * change what the callback receives.
     */
    private HashMap<String, String> mRecognizeResultMap;
    /**
     * Boxed because it is cast from the extras map; initData turns a missing value into false.
     */
    private Boolean mIsSuccess;
    /**
     * Router id read from the intent (0 when absent) and passed back to Router.invokeCallback.
     */
    private int mRequestCode;
    private String mNextStepInfo;
    private ScrollView mSlContentView;
    private View mViewRecSuccess;
    private EditText mEditName, mEditNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end instrumentation calls bracket all of creation, including layout
        // inflation and view setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_license_result);
        // Views must exist before initViewState, and initData must run before it because
        // initViewState reads mIsSuccess and mRecognizeResultMap.
        initViews();
        initData(getIntent());
        initViewState();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        mLlHintContent = (LinearLayout) findViewById(R.id.ll_hint_content);
        mFlResultContent = findViewById(R.id.ll_result_content);
        mTvGo2Next = (TextView) findViewById(R.id.tv_go_rec_next);
        mIvZoomRotateDrawee = (ZoomableImageView) findViewById(R.id.iv_zoom_drawee);
        mSlContentView = (ScrollView) findViewById(R.id.sl_scroll_content);
        mViewRecSuccess = findViewById(R.id.ll_recognize_result_success);

        mEditName = (EditText) findViewById(R.id.et_name);
        mEditNumber = (EditText) findViewById(R.id.et_number);

        //set listener
        mTvGo2Next.setOnClickListener(this);
        // The hint overlay itself is clickable so a tap anywhere on it dismisses it in onClick.
        mLlHintContent.setOnClickListener(this);

        // Leaving by back finishes without invoking the Router callback, so the caller gets no
        // result from this path.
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
        // Unchecked cast: the value is trusted to be a String-to-String HashMap.
        mRecognizeResultMap = (HashMap<String, String>) mExtraMap.get("data");
        if (mRecognizeResultMap == null) {
            // A fresh map keeps later lookups returning null instead of failing; it is not stored
            // in mExtraMap, so writes into it are not sent back.
            mRecognizeResultMap = new HashMap<>();
        }
        mIsSuccess = (Boolean) mExtraMap.get("success");
        if (mIsSuccess == null) {
            mIsSuccess = false;
        }
        mRequestCode = intent.getIntExtra("__RouterId__", 0);
        // Removing the id keeps it out of the map returned through the callback.
        mExtraMap.remove("__RouterId__");
        mNextStepInfo = intent.getStringExtra("nextStepInfo");
        // An absent or empty label falls back to the fixed default shown on the failure path.
        if (TextUtils.isEmpty(mNextStepInfo)) {
            mNextStepInfo = "继续";
        }
    }

    private void initViewState() {
        // 触摸图片时禁止外层 ScrollView 拦截事件，抬起后恢复
        mIvZoomRotateDrawee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each event on the image, starting with the down, asks the ScrollView not to
                // intercept, so zoom and drag gestures stay with the image.
                mSlContentView.requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                // Masking drops the pointer-index bits so only the action kind is compared; the
                // release restores scrolling for the next gesture.
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    mSlContentView.requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so the image view's own touch
                // handling still runs.
                return false;
            }
        });

        // Same file and key as DrivingLicenseResultActivity, so the hint appears once across both
        // screens.
        final SharedPreferences sp = getSharedPreferences("ScanLicenceHint", MODE_PRIVATE);
        if (sp != null) {
            Boolean hintShown = sp.getBoolean("hasShowScaleHint", false);
            if (!hintShown) {
                // The flag is written before the overlay is shown, so only the first visit ever
                // sees it.
                sp.edit().putBoolean("hasShowScaleHint", true).apply();
                mLlHintContent.setVisibility(View.VISIBLE);
            }
        }

        // Failure hides the result fields and uses the caller's label; success shows them with a
        // fixed label.
        if (!mIsSuccess) {
            mViewRecSuccess.setVisibility(View.GONE);
            mTvGo2Next.setText(mNextStepInfo);
            mFlResultContent.setVisibility(View.GONE);
        } else {
            mFlResultContent.setVisibility(View.VISIBLE);
            mViewRecSuccess.setVisibility(View.VISIBLE);
            mTvGo2Next.setText("下一步");
        }

        if (CameraResultPlugin.getImageLoader() != null) {
            // With no loader registered no image is loaded; a missing "imageUrl" key passes null.
            CameraResultPlugin.getImageLoader().loadImage(DriverLicenseResultActivity.this, mIvZoomRotateDrawee, mRecognizeResultMap.get("imageUrl"), 0, null);
        }

        String currentName = mRecognizeResultMap.get("drivingLicenseName");
        String currentNum = mRecognizeResultMap.get("drivingLicenseId");

        // A missing key gives null, which leaves the field empty.
        mEditName.setText(currentName);
        mEditNumber.setText(currentNum);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.ll_hint_content) {
            mLlHintContent.setVisibility(View.GONE);
        } else if (id == R.id.tv_go_rec_next) {
            // Edited text is copied back only on success; on failure the extras go back unchanged.
            if (mIsSuccess) {
                mRecognizeResultMap.put("drivingLicenseName", mEditName.getText().toString());
                mRecognizeResultMap.put("drivingLicenseId", mEditNumber.getText().toString());
            }
            // The callback fires before finish so the caller gets the map while this screen
            // closes.
            Router.invokeCallback(mRequestCode, mExtraMap);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is reported to the gesture instrument before normal dispatch decides
        // the result.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported, then default key handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Lifecycle overrides wrap the super call in instrumentation begin and end hooks.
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
