/*
 * An overlay that lets recording go ahead only once camera, microphone and external-storage write
 * permissions are granted. requestPermissions is the entry point: if all three are granted, it
 * hides the view and returns true. Otherwise the first call asks the system for all three at once,
 * and later calls show a panel in which each missing permission is a tappable row and each granted
 * one shows a granted label. Tapping a row requests only that permission through the activity
 * saved by the last requestPermissions call. Results go to that activity, and the panel is only
 * refreshed by another requestPermissions call.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanvitor.android.marketing.shortvideoshare.R;

public class PermissionView extends FrameLayout implements View.OnClickListener {

    /**
     * The bulk request and every single-permission tap use this same code, so the activity's
     * result handler cannot tell them apart by code.
     */
    private static final int REQUEST_VIDEO_PERMISSIONS = 1;
    /**
     * Checked in this order; hasPermissionsGranted stops at the first one missing.
     */
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * False until the first system request; after that, a missing permission shows the panel
     * instead of asking again. Nothing in this class sets it back, so only a new view starts over.
     */
    private boolean checkPermision = false;

    /**
     * Null until requestPermissions runs; onClick passes it to every tap request.
     */
    private Activity activity;

    private TextView mPermissionCameraGrantedTv;
    private TextView mPermissionAudioGrantedTv;
    private TextView mPermissionFileGrantedTv;
    private TextView mPermissionCameraTv;
    private TextView mPermissionAudioTv;
    private TextView mPermissionFileTv;
    private LinearLayout mPermissionLlyt;


    public PermissionView(Context context) {
        super(context);
        init(context);
    }

    public PermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PermissionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. The layout is attached to this view, and each row TextView must
     * exist in it, or setOnClickListener fails on null.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.short_video_view_permission, this, true);
        mPermissionLlyt = view.findViewById(R.id.permission_llyt);
        mPermissionCameraTv = view.findViewById(R.id.permission_camera_tv);
        mPermissionCameraGrantedTv = view.findViewById(R.id.permission_camera_granted_tv);
        mPermissionAudioTv = view.findViewById(R.id.permission_audio_tv);
        mPermissionAudioGrantedTv = view.findViewById(R.id.permission_audio_granted_tv);
        mPermissionFileTv = view.findViewById(R.id.permission_file_tv);
        mPermissionFileGrantedTv = view.findViewById(R.id.permission_file_granted_tv);

        mPermissionCameraTv.setOnClickListener(this);
        mPermissionAudioTv.setOnClickListener(this);
        mPermissionFileTv.setOnClickListener(this);
    }

    /**
     * Checks whether all of given permissions are granted.
     *
     * @param permissions permission list
     * @return whether If there is a permission that is not granted, return false
     */
    private boolean hasPermissionsGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array gives true.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Example: camera granted, audio denied, first call: the system dialog opens for all three and
     * false is returned. A second call with audio still denied shows the panel, with camera marked
     * granted and audio as a tappable row.
     */
    public boolean requestPermissions(Activity activity) {
        this.activity = activity;
        if (!hasPermissionsGranted(VIDEO_PERMISSIONS)) {
            if (!checkPermision) {
                checkPermision = true;
                ActivityCompat.requestPermissions(activity, VIDEO_PERMISSIONS,
                        REQUEST_VIDEO_PERMISSIONS);
            } else {
                showPermissionView();
            }
            return false;
        } else {
            // Hides the whole overlay, panel included.
            setVisibility(GONE);
            return true;
        }
    }


    /**
     * For each permission, exactly one of its request row and its granted label is visible, based
     * on a fresh check made at this moment.
     */
    private void showPermissionView() {
        setVisibility(VISIBLE);
        mPermissionLlyt.setVisibility(VISIBLE);
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            mPermissionCameraTv.setVisibility(VISIBLE);
            mPermissionCameraGrantedTv.setVisibility(GONE);
        } else {
            mPermissionCameraTv.setVisibility(GONE);
            mPermissionCameraGrantedTv.setVisibility(VISIBLE);

        }

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            mPermissionAudioTv.setVisibility(VISIBLE);
            mPermissionAudioGrantedTv.setVisibility(GONE);

        } else {
            mPermissionAudioTv.setVisibility(GONE);
            mPermissionAudioGrantedTv.setVisibility(VISIBLE);

        }

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mPermissionFileTv.setVisibility(VISIBLE);
            mPermissionFileGrantedTv.setVisibility(GONE);
        } else {
            mPermissionFileTv.setVisibility(GONE);
            mPermissionFileGrantedTv.setVisibility(VISIBLE);
        }
    }

    /**
     * Asks for only the tapped permission, reusing request code 1.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.permission_camera_tv) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_VIDEO_PERMISSIONS);
        } else if (v.getId() == R.id.permission_audio_tv) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_VIDEO_PERMISSIONS);
        } else if (v.getId() == R.id.permission_file_tv) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_VIDEO_PERMISSIONS);
        }
    }
}
