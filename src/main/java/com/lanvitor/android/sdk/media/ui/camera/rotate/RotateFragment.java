/*
 * Lets the user rotate one image and save the result. onCreate reads the image path from the
 * arguments, and onViewCreated decodes that path into the bitmap field and shows it. Each tap on
 * the rotate button replaces that bitmap with a copy turned by -90 degrees. Finish pops the
 * fragment, writes the current bitmap to the album or the cache, and passes the resulting Uri as
 * text to the listener; cancel only pops the back stack. The bitmap field is shared by all three
 * steps, so it must be loaded before rotate or save runs.
 */
package com.lanvitor.android.sdk.media.ui.camera.rotate;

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
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.ui.BaseFragment;
import com.lanvitor.android.sdk.niupicker.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 旋转图片
 */
@NBSInstrumented
public class RotateFragment extends BaseFragment implements View.OnClickListener {

    private PhotoView photoView;

    /**
     * Rotation step in degrees passed to ImageUtils.roatePicture; it is reset to -90 on every tap,
     * so the value itself never grows, and turns add up only because each call rotates the already
     * rotated bitmap.
     */
    private int rotate;

    private String path;
    private String mParam1;
    private Bitmap bitmap;
    private OnPictureEditListener onPictureEditListener;


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment RotateFragment.
     */
    public static RotateFragment newInstance() {
        // No arguments bundle is set here, so path stays null unless the caller supplies one
        // holding KEY_FILE_IN_PATH before onCreate runs.
        RotateFragment fragment = new RotateFragment();
        return fragment;
    }

    public RotateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            path = getArguments().getString("KEY_FILE_IN_PATH");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.fragment_rotate, container, false);
        photoView = view.findViewById(R.id.mark_image);
        view.findViewById(R.id.iv_rotate).setOnClickListener(this);
        view.findViewById(R.id.mark_tv_finish).setOnClickListener(this);
        view.findViewById(R.id.mark_tv_cancel).setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Remote paths are decoded with the screen width and height as bounds, while local paths
        // go through BitmapUtils.getSmallBitmap.
        if (MimeType.isHttp(path)){
            bitmap = ImageUtils.loadBitmap(path, getLifecycleActivity(), displayMetrics.widthPixels, displayMetrics.heightPixels);
        }else {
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

    /**
     * Must be set before the finish button is tapped, because save calls the listener without a
     * null check.
     */
    public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener) {
        this.onPictureEditListener = onPictureEditListener;
    }

    @Override
    public void onClick(View v) {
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
     * 旋转
     */
    private void rotate(){
        // Example: four taps apply -90 to four successive bitmaps, 360 degrees in total, which
        // brings the image back to its first orientation.
        rotate = -90;
        bitmap = ImageUtils.roatePicture(rotate, bitmap);
        photoView.setImageBitmap(bitmap);
    }

    private void cancel(){
        getLifecycleActivity().getSupportFragmentManager().popBackStack();
    }

    private void save(){
        getLifecycleActivity().getSupportFragmentManager().popBackStack();
        List<String> list = new ArrayList<>();
        // option is not declared in this class; its isEnableSaveAlbum flag picks between saving to
        // the album and saving to the cache.
        Uri uri = option.isEnableSaveAlbum() ? ImageUtils.savePicture(getLifecycleActivity(), bitmap, false) : ImageUtils.savePictureToCache(getLifecycleActivity(), bitmap, false);
        onPictureEditListener.onEditSucess(String.valueOf(uri));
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
