/*
 * Shows one image, lets the user turn it in -90 degree steps, and on finish saves it and reports
 * the saved location to a listener. onCreate reads the path from the "KEY_FILE_IN_PATH" argument,
 * and onViewCreated decodes it into the shared bitmap field. rotate() replaces that bitmap and
 * redisplays it, and save() writes whichever bitmap is current at that moment.
 * setOnPictureEditListener must be called before the finish button is tapped, because save() calls
 * the listener directly.
 */
package com.lanvitor.android.sdk.niupicker.ui.camera.rotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.media.ui.BaseFragment;
import com.lanvitor.android.sdk.niupicker.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 图片旋转（摄像功能）
 *
 */
@NBSInstrumented
public class RotateFragment extends BaseFragment implements View.OnClickListener {

    private String mParam1;
    /**
     * Image location taken from the arguments; whether it is a remote URL or a local path decides
     * how onViewCreated decodes it.
     */
    private String path;

    private OnPictureEditListener onPictureEditListener;

    /**
     * Image currently shown in photoView; every rotation replaces it, and save() writes this one,
     * so edits build up across taps.
     */
    private Bitmap bitmap;

    /**
     * Set to -90 on every tap, so it holds the size of one step rather than a running total of the
     * rotation.
     */
    private int rotate;

    private PhotoView photoView;

    public static RotateFragment newInstance() {
        RotateFragment fragment = new RotateFragment();
        return fragment;
    }

    public RotateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one the caller puts into the arguments bundle.
            path = getArguments().getString("KEY_FILE_IN_PATH");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.niupicker_fragment_rotate, container, false);
        // All three buttons use this fragment as their listener, and onClick tells them apart by
        // view id.
        photoView = inflate.findViewById(R.id.mark_image);
        inflate.findViewById(R.id.iv_rotate).setOnClickListener(this);
        inflate.findViewById(R.id.mark_tv_finish).setOnClickListener(this);
        inflate.findViewById(R.id.mark_tv_cancel).setOnClickListener(this);
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Screen size in pixels bounds the decode size of remote images.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Remote paths are loaded scaled to the screen size; anything else goes through the local
        // small-bitmap loader.
        if (MimeType.isHttp(path)) {
            bitmap = ImageUtils.loadBitmap(path, getLifecycleActivity(), displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            bitmap = BitmapUtils.getSmallBitmap(path, getLifecycleActivity());
        }
        photoView.setImageBitmap(bitmap);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener) {
        this.onPictureEditListener = onPictureEditListener;
    }

    @Override
    public void onClick(View v) {
        // Routes the click by view id between the instrumentation enter and exit calls, then
        // records the click for tracking.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.iv_rotate) {
            rotate();
        } else if (id == R.id.mark_tv_finish) {
            save();
        } else if (id == R.id.mark_tv_cancel) {
            cancel();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The already rotated bitmap is passed back in each time, so the -90 steps add up over
     * repeated taps.
     */
    private void rotate() {
        rotate = -90;
        bitmap = ImageUtils.roatePicture(rotate, bitmap);
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Leaves without saving, so all rotations made so far are dropped.
     */
    private void cancel() {
        getLifecycleActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Pops this fragment off the back stack first, then saves the current bitmap and gives the
     * listener the Uri as a string; a null Uri would arrive as the text "null".
     */
    private void save() {
        getLifecycleActivity().getSupportFragmentManager().popBackStack();
        ArrayList<Uri> paths = new ArrayList<>();
        Uri uri = ImageUtils.savePicture(getLifecycleActivity(), bitmap, false);
        onPictureEditListener.onEditSucess(uri + "");
    }

    @Override
    public void onResume() {
		NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
		NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
		NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
		NBSFragmentSession.fragmentStartEnd(this);
    }
}
