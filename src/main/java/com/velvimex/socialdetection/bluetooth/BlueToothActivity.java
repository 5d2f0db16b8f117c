/*
 * Shows a screen whose two buttons drive a Bluetooth device through the DeviceCheckCore singleton
 * and prints the data it sends back. The connect button registers a callback listener and then
 * starts a scan. The get button only asks the core for data. That data comes back through the
 * listener's readIng callbacks and is collected in mStringBuffer, which feeds the text view. Lost
 * or failed connections and onDestroy unregister the activity from the core through
 * unrigsterRevicer. onActivityResult hands a granted Bluetooth-enable request back to the core,
 * and the lifecycle, touch and key overrides wrap the framework calls in instrumentation hooks.
 */
package com.velvimex.socialdetection.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.DevicePermission;
import com.velvimex.opencheck.OnBuleToothDeviceFoundListener;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

@NBSInstrumented
public class BlueToothActivity extends BaseActivity {

    /**
     * Bound by BlueToothActivity_ViewBinding; each click builds and registers a new listener and
     * then starts a scan.
     */
    @BindView(R2.id.blue_tooth_connect_btn)
    public Button blue_tooth_connect_btn;

    /**
     * Only triggers a request; whatever data follows reaches the screen through the readIng
     * callbacks of the listener registered by the connect button.
     */
    @BindView(R2.id.blue_tooth_get_btn)
    public Button blue_tooth_get_btn;

    /**
     * Always shows the whole accumulated buffer, not just the latest batch.
     */
    @BindView(R2.id.blue_tooth_show_tv)
    public TextView blue_tooth_show_tv;

    /**
     * Grows with every non-empty batch for the life of the activity and is never cleared.
     */
    private StringBuffer mStringBuffer;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_blue_tooth;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Must run before any listener is set, so the buffer exists when readIng first appends to
        // it.
        initBlueTooth();
        // Relies on the bound button fields being non-null once super.onCreate has returned.
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化
     */
    private void initBlueTooth() {
        mStringBuffer = new StringBuffer();
    }

    private void setListener() {
        blue_tooth_connect_btn.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // The enter and exit hooks wrap only the handler call; click tracking is recorded
                // after they finish.
                NBSActionInstrumentation.onClickEventEnter(v);
                connectBluetooth();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        blue_tooth_get_btn.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                getBluetoothData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 连接蓝牙设备
     */
    private void connectBluetooth() {
        // The listener is registered first and the scan is started afterwards; the device type
        // value 1 is passed through as is.
        DeviceCheckCore.getDeviceCheckCore().setDeviceType(1)
                .onCallBackListener(BlueToothActivity.this, new OnBuleToothDeviceFoundListener() {
                    /**
                     * 搜索到设备 开始搜索结束的回调
                     *
                     * @param showDeviceInfoList 设备名集合
                     */
                    @Override
                    public void onDeviceFoundFinish(List<String> showDeviceInfoList) {
                        DialogUtils.showLongToast(BlueToothActivity.this, "蓝牙设备查找完成");
                    }

                    /**
                     * 未找到 开始搜索结束的回调
                     */
                    @Override
                    public void onDeviceNotFound() {
                        DialogUtils.showLongToast(BlueToothActivity.this, "蓝牙设备未找到");
                    }

                    /**
                     * 设备连接丢失
                     */
                    @Override
                    public void onDeviceLost() {
                        // Unregisters before telling the user; onDestroy unregisters again in any
                        // case.
                        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                        DialogUtils.showLongToast(BlueToothActivity.this, "蓝牙连接丢失");
                    }

                    /**
                     * 连接成功后的结果返回
                     */
                    @Override
                    public void connected(String deviceName) {
                        // A null or empty name produces neither a log nor a toast.
                        if (!TextUtils.isEmpty(deviceName)) {
                            LogComUtil.i("", deviceName + "已连接");
                            DialogUtils.showLongToast(BlueToothActivity.this, deviceName + "已连接");
                        }
                    }

                    /**
                     * 连接成功后的结果返回
                     */
                    @Override
                    public void connected(String appId, String deviceName) {
                        // The appId overloads only log; the user sees toasts only from the
                        // single-argument overloads.
                        LogComUtil.e("tag", "-----connected");
                    }

                    /**
                     * 连接设备的过程中的结果返回
                     */
                    @Override
                    public void connecting(String deviceName) {
                        if (!TextUtils.isEmpty(deviceName)) {
                            LogComUtil.i("", deviceName + "正在连接");
                            DialogUtils.showLongToast(BlueToothActivity.this, deviceName + "正在连接");
                        }
                    }

                    /**
                     * 连接设备的过程中的结果返回
                     */
                    @Override
                    public void connecting(String appId, String deviceName) {
                        LogComUtil.e("tag", "-----connecting");
                    }

                    /**
                     * 连接丢失
                     */
                    @Override
                    public void connectionLost() {
                        // Lost and failed connections are handled the same way: unregister, then
                        // ask the user to search again with the same message.
                        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                        LogComUtil.i("", "请点击“查找设备” 找到匹配的设备名称");
                        DialogUtils.showLongToast(BlueToothActivity.this, "请点击“查找设备” 找到匹配的设备名称");
                    }

                    /**
                     * 连接失败
                     */
                    @Override
                    public void connectionFail() {
                        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                        LogComUtil.i("", "请点击“查找设备” 找到匹配的设备名称");
                        DialogUtils.showLongToast(BlueToothActivity.this, "请点击“查找设备” 找到匹配的设备名称");
                    }

                    /**
                     * 读取的漆膜数据中
                     */
                    @Override
                    public void readIng(String[] strings) {
                        // These logs read strings[0] as an integer and also read strings[1], so
                        // they run only for batches of at least two elements.
                        if (strings != null && strings.length > 1) {
                            LogComUtil.e("tag", (Integer.parseInt(strings[0]) - 1) + "----");
                            LogComUtil.e("tag", strings[1]);
                            for (int i = 0; i < strings.length; i++) {

                            }
                        }
                        // Each batch is joined without separators and ended with a semicolon and
                        // newline, e.g. {"3","12.5"} appends "312.5;\n", and a second batch
                        // {"4","9.1"} makes the view show "312.5;\n49.1;\n".
                        if (strings != null && strings.length > 0) {
                            int length = strings.length;
                            for (int i = 0; i < length; i++) {
                                String string = strings[i];
                                mStringBuffer.append(string);
                            }
                            mStringBuffer.append(";\n");
                            blue_tooth_show_tv.setText(mStringBuffer.toString());
                        } else {
                            // A null or empty batch blanks the view but leaves mStringBuffer
                            // intact, so the next non-empty batch shows everything collected so
                            // far.
                            blue_tooth_show_tv.setText("");
                        }
                    }


                    /**
                     * 读取的漆膜数据中
                     */
                    @Override
                    public void readIng(String s) {
                        // This single-string variant is only logged; it is neither buffered nor
                        // shown.
                        Log.e("ppp===blueActivity值===", s);
                    }

                    /**
                     * 读取的漆膜数据完成
                     */
                    @Override
                    public void readOver() {
                        DialogUtils.showLongToast(BlueToothActivity.this, "漆膜数据读取完毕");
                    }

                    // Intermediate device lists are ignored; only the end of the search is
                    // reported, through onDeviceFoundFinish or onDeviceNotFound.
                    @Override
                    public void onDeviceFound(List<String> showDeviceInfoList) {

                    }
                });
        //查找需要连接的蓝牙设备
        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(this);
    }

    /**
     * 获取蓝牙数据
     */
    private void getBluetoothData() {
        DeviceCheckCore.getDeviceCheckCore().getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用户打开蓝牙回调 结果码-1表示同意蓝牙打开 0表示拒绝
        if (requestCode == DevicePermission.BLUETOOTH_ENABLE && resultCode == RESULT_OK) {
            // Only a granted enable request is forwarded; a refusal or any other request code
            // means the core never receives this call.
            DeviceCheckCore.getDeviceCheckCore().initBlueTooth(requestCode, resultCode, data);
        }
    }

    public static void startBlueToothActivity(Activity activity) {
        Intent intent = new Intent(activity, BlueToothActivity.class);
        Bundle bundle = new Bundle();
        // The bundle is empty, so the activity is started with no extras.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // The release runs before super.onDestroy, while the activity is still intact, even if a
        // lost or failed connection already unregistered it.
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
        super.onDestroy();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events go to the gesture hook first; the framework's result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);

        return super.dispatchTouchEvent(event);

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the hook before normal handling; the framework's result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);

        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        // Begin and end hooks bracket the superclass call so the instrumentation covers the
        // framework's own restart work.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        // Same bracketing as onRestart, here around the resume work.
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
        // Unlike the other lifecycle hooks, stop has a single call placed before the superclass
        // call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
