/*
 * Shows the outcome of a registration certificate scan and returns it to the screen that opened
 * it. onCreate finds the views, unpacks the intent extras into mExtraMap, then sets the view
 * state; the recognized fields under "data" go to the form view, which keeps that same map. On the
 * next button the form writes edited fields back into it after a successful scan, and the whole
 * extras map goes to Router.invokeCallback under the "__RouterId__" id before the screen closes.
 */
package com.lanvitor.android.sdk.camera.plugin.registration;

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
import com.lanvitor.android.sdk.camera.plugin.result.CameraResultPlugin;
import com.lanvitor.android.sdk.camera.plugin.result.ZoomableImageView;
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;

import java.util.HashMap;

@NBSInstrumented
public class VehicleRegistrationCertificateResultActivity extends AppCompatActivity implements View.OnClickListener {


    private Boolean mIsSuccess;
    private int mRequestCode;
    private String mNextStepInfo;
    /**
     * Recognized field values. When the "data" extra exists, this is the very map stored in
     * mExtraMap, so form edits written into it travel back in the callback payload.
     */
    private HashMap<String, String> mRecognizeResultMap;

    private ZoomableImageView mIvZoomRotateDrawee;
    private LinearLayout mLlHintContent;
    private FrameLayout mFlImageContent;
    private VehicleRegistrationCertificateResultFormView mCustomRrvLayoutView;
    private ScrollView mSlContentView;
    private View mViewRecSuccess;
    private TextView mTvGo2Next;
    /**
     * All intent extras as a map, minus the router id; this is the payload given to
     * Router.invokeCallback.
     */
    private HashMap<String, Object> mExtraMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acvitity_vehicle_registration_certificate_result);

        // Order matters: initViewState reads both the views found by initViews and the fields set
        // by initData.
        initViews();
        initData(getIntent());
        initViewState();
        NBSAppInstrumentation.activityCreateEndIns();  
    }

    private void initViews() {
        mLlHintContent = findViewById(R.id.ll_hint_content);
        mFlImageContent = findViewById(R.id.fl_image_content);
        mCustomRrvLayoutView = findViewById(R.id.custom_rrv_layout_view);
        mTvGo2Next = findViewById(R.id.tv_go_rec_next);
        mIvZoomRotateDrawee = findViewById(R.id.iv_zoom_drawee);
        mSlContentView = findViewById(R.id.sl_scroll_content);
        mViewRecSuccess = findViewById(R.id.ll_recognize_result_success);
        //监听
        mTvGo2Next.setOnClickListener(this);
        mLlHintContent.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                VehicleRegistrationCertificateResultActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initData(Intent intent) {
        if (intent == null) {
            return;
        }

        mExtraMap = BundleUtils.bundle2Map(intent.getExtras());


        mRecognizeResultMap = (HashMap<String, String>) mExtraMap.get("data");
        // A missing "data" extra yields a fresh empty map, so lookups such as "imageUrl" return
        // null; this map is not inside mExtraMap, so edits to it are not sent back.
        if (mRecognizeResultMap == null) {
            mRecognizeResultMap = new HashMap<>();
        }
        mIsSuccess = (Boolean) mExtraMap.get("success");

        if (mIsSuccess == null) {
            mIsSuccess = false;
        }

        mRequestCode = intent.getIntExtra("__RouterId__", 0);
        // Removing the id keeps it out of the map sent back through the callback; the int itself
        // is still read from the intent.
        mExtraMap.remove("__RouterId__");

        mRequestCode = intent.getIntExtra("__RouterId__", 0);

        // An empty label falls back to a default caption, which the button uses when recognition
        // failed.
        if (TextUtils.isEmpty(mNextStepInfo)) {
            mNextStepInfo = "继续";
        }

    }


    private void initViewState() {
        mIvZoomRotateDrawee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the image, the ScrollView is told not to take over the
                // gesture, so dragging or pinching reaches the zoom view; ACTION_UP releases it,
                // and returning false lets the image view still handle the event.
                mSlContentView.requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        mSlContentView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        mCustomRrvLayoutView.setRecognizeInfo(mIsSuccess, mRecognizeResultMap);
        //显示提示视图
        SharedPreferences scanLicenceHint = getSharedPreferences("ScanLicenceHint", MODE_PRIVATE);
        if (scanLicenceHint != null) {
            if (!scanLicenceHint.getBoolean("hasShowScaleHint", false)) {
                scanLicenceHint.edit().putBoolean("hasShowScaleHint", true).apply();
                mLlHintContent.setVisibility(View.VISIBLE);
            }
        }
        //状态设置
        if (!mIsSuccess) {
            mViewRecSuccess.setVisibility(View.GONE);
            mTvGo2Next.setText(mNextStepInfo);
        } else {
            mViewRecSuccess.setVisibility(View.VISIBLE);
            mTvGo2Next.setText("下一步");
        }
        //加载图片
        if (CameraResultPlugin.getImageLoader() != null) {
            CameraResultPlugin.getImageLoader().loadImage(VehicleRegistrationCertificateResultActivity.this, mIvZoomRotateDrawee, mRecognizeResultMap.get("imageUrl"), 0, null);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.ll_hint_content) {
            mLlHintContent.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_go_rec_next) {
            // Only a successful scan copies the edited inputs into the shared map; after a failure
            // the extras go back unchanged.
            if (mIsSuccess) {
                mCustomRrvLayoutView.updateRecognizeModelInfo();
            }
            Router.invokeCallback(mRequestCode, mExtraMap);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each of the remaining overrides forwards to super, wrapped by the instrumentation library's
     * begin and end hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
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
