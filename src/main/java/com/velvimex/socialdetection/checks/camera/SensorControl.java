/*
 * Watches the accelerometer and fires a single camera-focus callback once the device has been
 * still for more than 200 ms after its last movement. The constructor registers this object with
 * the system SensorManager straight away, and onSensorChanged compares each reading with the
 * previous one. The isCameraFocusStatus flag lets the callback run once per still period, until
 * movement or setCameraFocusStatus(false) re-arms it. onSensorStop unregisters the listener.
 */
package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.util.Calendar;

/**
 *
 * 功能描述:拍摄照片时的聚焦效果
 *
 */

public class SensorControl implements SensorEventListener {
    private SensorManager mSensorManager;//重力感应
    private Sensor mSensor;
    private static final String TAG = "SensorControl";
    private int posX = 0;
    private int posY = 0;
    private int posZ = 9;
    private Calendar mCalendar;
    private long lastTimeStamp = 0;
    private boolean isCameraFocusStatus = false;
    private ICameraFocusListener iCameraFocusListener;

    public SensorControl() {
        mSensorManager = (SensorManager) CypAppUtils.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            LogComUtil.d(TAG, "device does not support SensorManager");
        } else {
            // Registration happens in the constructor, so readings may arrive before
            // setCameraFocusListener is called; the null check before onCameraFocus covers that
            // window.
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            //注册listener，第一个参数是Listener，第二个参数是Sensor，第三个参数是延迟的类型
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor == null){
            return;
        }
        long mFrequency = 200L;//聚焦时间间隔

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Readings are truncated to ints, so a change that stays within one whole unit on an
            // axis, such as 0.4 to 0.9, counts as no movement.
            int X = (int)event.values[0];
            int Y = (int)event.values[1];
            int Z = (int)event.values[2];
            int ABSX = Math.abs(posX - X);
            int ABSY = Math.abs(posY - Y);
            int ABSZ = Math.abs(posZ - Z);
            mCalendar = Calendar.getInstance();
            long stamp = mCalendar.getTimeInMillis();

            float Gnum = Math.abs(ABSX + ABSY + ABSZ);
            mCalendar.get(Calendar.SECOND);
            // Example: previous (0,0,9) and new (1,1,9) give 1+1+0 = 2, not above 2, so the device
            // counts as still; new (2,1,9) gives 3, which counts as movement, restarts the 200 ms
            // timer and clears the focus flag.
            if (Gnum > 2) {
                lastTimeStamp = stamp;
                isCameraFocusStatus = false;
            } else {
                if ((stamp - lastTimeStamp) > mFrequency) {
                    if (!isCameraFocusStatus) {
                        isCameraFocusStatus = true;
                        if(iCameraFocusListener != null){
                            iCameraFocusListener.onCameraFocus();
                        }
                    }
                }

            }
            posX = X;
            posY = Y;
            posZ = Z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setCameraFocusStatus(boolean cameraFocusStatus) {
        isCameraFocusStatus = cameraFocusStatus;
    }

    public interface ICameraFocusListener {
        void onCameraFocus();
    }

    public void onSensorStop(){
        if(mSensorManager != null){
            mSensorManager.unregisterListener(this);
            // Nulling the manager makes a second onSensorStop call do nothing.
            mSensorManager = null;
        }

    }

    public void setCameraFocusListener(ICameraFocusListener iCameraFocusListener){
        this.iCameraFocusListener = iCameraFocusListener;
    }

}
