/*
 * Shows a recognized code and its image so the user can check and edit it, then returns the result
 * through the router. onCreate reads the intent extras into a map and takes "VINResult" and
 * "imagePath" from its nested "data" map. It then shows the code spaced out in an edit field and
 * loads the image. The confirm button normalizes the text to 17 characters and hands the whole
 * extras map to Router.invokeCallback under the request code given at launch. VINResultRoute.open
 * is the launcher that packs that code and map into the intent.
 */
package com.lanvitor.android.sdk.camera.plugin.vin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class VINResultActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout vinConfirmRootLl;
    private EditText vinConfirmEt;
    private Button vinConfirmBtn;
    private ImageView vinConfirmIv;
    /**
     * When the extras contain "data", this is that same nested map, so put() on it changes what
     * mExtraMap sends back; when absent, it is a fresh map not attached to mExtraMap.
     */
    private Map<String, String> mDataMap;
    private Map<String, Object> mExtraMap;
    /**
     * Read from the "__RouterId__" extra, defaulting to 0, and used as the key for
     * Router.invokeCallback.
     */
    private int requestCode;
    private String vinCode;
    private String bmpPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_result);
        // Must run before assignView, which uses vinCode and bmpPath.
        getIntentData();
        assignView();
        setClickListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    private void assignView() {
        this.vinConfirmRootLl = (LinearLayout)this.findViewById(R.id.lib_scanguy_vin_confirm_root_ll);
        this.vinConfirmEt = (EditText)this.findViewById(R.id.lib_scanguy_vin_confirm_et);
        this.vinConfirmBtn = (Button)this.findViewById(R.id.lib_scanguy_vin_confirm_btn);
        this.vinConfirmIv = (ImageView)this.findViewById(R.id.lib_scanguy_vin_confirm_iv);
        // Shows the code uppercased with a space after each character; confirm strips the spaces
        // again.
        vinConfirmEt.setText(addBlankSpace(vinCode));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // http and content strings are loaded by Glide; file URIs are reduced to their path;
        // anything else is used as a plain file path. The image is set only for a non-null,
        // non-recycled bitmap.
        if(!TextUtils.isEmpty(bmpPath) && (bmpPath.startsWith("http") || bmpPath.startsWith("content"))){
            Glide.with(this).asBitmap().load(bmpPath).into(vinConfirmIv);
        }else{
            if (!TextUtils.isEmpty(bmpPath) && bmpPath.startsWith("file")) {
                bmpPath = Uri.parse(bmpPath).getPath();
            }
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(bmpPath);
            if (bitmap != null && !bitmap.isRecycled()) {
                vinConfirmIv.setImageBitmap(bitmap);
            }
        }

    }

    private void getIntentData() {
        Intent intent = getIntent();
        mExtraMap = (BundleUtils.bundle2Map(intent.getExtras()));
        // Removes the request code from the map that will be sent back; it is read separately from
        // the intent below.
        mExtraMap.remove("__RouterId__");
        mDataMap = (Map<String, String>) mExtraMap.get("data");
        if (mDataMap == null) {
            mDataMap = new HashMap<>();
        }
        vinCode = mDataMap.get("VINResult");
        // Removing the path means the map returned on confirm no longer carries "imagePath" when
        // mDataMap is the extras' own data map.
        bmpPath = mDataMap.remove("imagePath");
        requestCode = intent.getIntExtra("__RouterId__", 0);
    }

    private void setClickListener() {
        this.vinConfirmBtn.setOnClickListener(this);
    }

    /**
     * Confirm strips all spaces; fewer than 17 characters shows a toast and keeps the screen open,
     * and longer text keeps only the first 17 (e.g. 18 characters become 17). Empty text skips the
     * check and is sent back as an empty string.
     */
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.lib_scanguy_vin_confirm_btn) {
            vinCode = vinConfirmEt.getText().toString();
            if (!TextUtils.isEmpty(vinCode)) {
                vinCode = vinCode.replaceAll(" ", "");
                if (vinCode.length() < 17) {
                    Toast.makeText(this, "未满17位,请对照检查", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }else {
                    vinCode = vinCode.substring(0,17);
                }
            }
            mDataMap.put("VINResult",vinCode);
            Router.invokeCallback(requestCode, mExtraMap);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down that reaches the activity hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vinConfirmRootLl.getWindowToken(), 0);
    }
    /**
     * Returns "" for null or empty input; "ab1" becomes "A B 1 " with a trailing space.
     */
    private String addBlankSpace(String vinCode) {
        if (TextUtils.isEmpty(vinCode)) {
            return "";
        }
        StringBuilder vinCodeAppend = new StringBuilder();
        for (int i = 0; i < vinCode.length(); i++) {
            vinCodeAppend.append(String.valueOf(vinCode.charAt(i)).toUpperCase()).append(" ");
        }
        return vinCodeAppend.toString();
    }
    public static class VINResultRoute {
        /**
         * The request code goes in as an int extra and the map's entries as further extras;
         * getIntentData reverses this.
         */
        public static void open(Context context, int requestCode, Map<String, Object> extraMap) {
            Intent intent = new Intent(context, VINResultActivity.class);
            intent.putExtra("__RouterId__", requestCode);
            intent.putExtras(BundleUtils.map2Bundle(extraMap));
            context.startActivity(intent);
        }
    }
    /**
     * This and the following overrides only surround the superclass call with instrumentation
     * hooks and return its result unchanged.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       NBSActionInstrumentation.onKeyDownAction(keyCode);
       return super.onKeyDown(keyCode, event);
    }
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    public void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
