/*
 * Keeps one shared CameraView in a singleton so screens can toggle the flash, flip the lens and
 * save photos as JPEG files. init must run first: it stores the view, holds the activity weakly
 * and ties the view to that activity's lifecycle, dropping the view when the activity is
 * destroyed. Setting camera2Listener after init registers a callback that writes each shot under
 * the app's external attachment directory and reports the file path.
 */
package com.velvimex.socialdetection.cameras

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.velvimex.socialdetection.checks.utils.PhoneModelFitUtils
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash

import java.io.File
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object Camera2Utils2 {

    private var cameraView: CameraView? = null

    private var pictureListener: CameraListener? = null

    /**
     * 设置监听
     */
    var camera2Listener: Camera2Listener? = null
        set(value) {
            field = value
            // Each assignment replaces the registered listener, and only when init has already supplied
            // a view. The listener reads camera2Listener when a picture arrives, so it reports to
            // whatever value is current then.
            pictureListener?.let { cameraView?.removeCameraListener(it) }
            pictureListener = object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    val timeStamp = System.currentTimeMillis()
                    val imageName = "CYP_IMG_${DATE_FORMAT.format(timeStamp)}.jpg"
                    val imageFilePath = "$CAMERA_DIR/$imageName"
                    // The file is written through the library's callback, and onSuccess fires only
                    // from that callback, with the path built above.
                    result.toFile(File(imageFilePath)) {
                        camera2Listener?.onSuccess(imageFilePath)
                    }
                }
            }.also { cameraView?.addCameraListener(it) }
        }

    private var activityRef: WeakReference<AppCompatActivity>? = null
    /**
     * Produces 17 digits, from the year down to milliseconds, so the file names sort in time
     * order.
     */
    private val DATE_FORMAT: DateFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
    /**
     * Resolved once, on first use, from the activity held at that moment; later init calls with
     * other activities do not change it.
     */
    private val CAMERA_DIR: String by lazy {
        activityRef?.get()?.getExternalFilesDir("attachment")?.absolutePath.toString()
    }

    /**
     * 闪光灯是否打开
     */
    val isOpenLight: Boolean
        get() = cameraView?.flash == Flash.TORCH

    /**
     * 是否为后置摄像头
     */
    val isBackCamera: Boolean
        get() = cameraView?.facing == Facing.BACK

    /**
     * 切换手电筒模式状态
     */
    fun switchFlashMode() {
        // TORCH turns OFF; any other mode, including ON, turns to TORCH.
        val flashMode = if (cameraView?.flash == Flash.TORCH) Flash.OFF else Flash.TORCH
        cameraView?.flash = flashMode
    }

    /**
     * 关闭闪光灯
     */
    fun switchFlashClose() {
        cameraView?.flash = Flash.OFF
    }

    /**
     * 打开闪光灯
     */
    fun switchFlashOpen() {
        cameraView?.flash = Flash.ON
    }

    /**
     * 开启闪光灯
     */
    fun switchFlashLong() {
        cameraView?.flash = Flash.TORCH
    }

    /**
     * 切换镜头
     */
    fun switchCamera() {
        // With no view the test fails and BACK is chosen, but the null-safe assignment then does
        // nothing.
        val facing = if (cameraView?.facing == Facing.BACK) Facing.FRONT else Facing.BACK
        cameraView?.facing = facing
    }

    fun takePhoto() {
        // Exceptions are printed and dropped, so a failed capture gives the listener no call.
        try {
            // 按机型选择拍照方式
            if (PhoneModelFitUtils.phoneModelFit()) {
                cameraView?.takePicture()
            } else {
                cameraView?.takePictureSnapshot()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun init(activity: AppCompatActivity, cameraView: CameraView) {
        // For the same activity only the view is swapped, so no second observer is added and this
        // view gets no lifecycle owner.
        if (activity == activityRef?.get()) {
            this.cameraView = cameraView
            return
        }
        activityRef = WeakReference(activity)
        cameraView.setLifecycleOwner(activity as LifecycleOwner)
        this.cameraView = cameraView
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    // The identity check stops a destroy from an earlier activity from clearing a
                    // view stored by a newer init.
                    if (activityRef?.get() === activity) this@Camera2Utils2.cameraView = null
                }
            }
        })
    }
}
