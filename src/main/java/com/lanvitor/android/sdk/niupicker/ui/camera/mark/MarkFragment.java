/*
 * Shows the image named by the "KEY_FILE_IN_PATH" argument and lets the user place arrow marks on
 * it, then writes the marked picture to a file. The bitmap is decoded on an io thread, shown in
 * the PhotoView, and one arrow mark is added as soon as it arrives. Finishing saves on an io
 * thread using the image matrix and the MarkView's bank, then clears the marks, pops the back
 * stack and hands the saved path to the listener. mainBitmap is the state shared by loading and
 * saving, and the finish button stays disabled from the tap until a save fails or finds no bitmap.
 */
package com.lanvitor.android.sdk.niupicker.ui.camera.mark;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.niupicker.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.niupicker.widget.camera.mark.MarkView;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

/**
 * 加标签fragment
 */

@NBSInstrumented
public class MarkFragment extends Fragment implements View.OnClickListener {

    /**
     * Decode bounds, set in onViewCreated before loadImage reads them on the worker thread.
     */
    private int imageWidth;
    private int imageHeight;
    private TextView tvAdd;
    private TextView tvFinish;
    /**
     * Null until the first load completes; replaced and recycled by loadImage, read by saveMark.
     */
    private Bitmap mainBitmap;
    private MarkView markView;
    private PhotoView mainImage;
    /**
     * Must be set before a save completes, because the success callback calls it directly.
     */
    private OnPictureEditListener onPictureEditListener;

    /**
     * The caller must set an arguments bundle holding "KEY_FILE_IN_PATH", since onViewCreated
     * reads it without a null check.
     */
    public static MarkFragment newInstance() {
        return new MarkFragment();
    }

    public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener) {
        this.onPictureEditListener = onPictureEditListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View mainView = inflater.inflate(R.layout.niupicker_fragment_mark, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAdd = (TextView) view.findViewById(R.id.mark_tv_addtag);
        TextView tvCancel = (TextView) view.findViewById(R.id.mark_tv_cancel);
        tvFinish = (TextView) view.findViewById(R.id.mark_tv_finish);

        // getArguments() must be non-null here.
        String filePath = getArguments().getString("KEY_FILE_IN_PATH");
        DisplayMetrics metric = getResources().getDisplayMetrics();
        // Bounds are the screen size divided by 1.5; a 1080x1920 screen gives 720x1280.
        imageWidth = (int) (metric.widthPixels / 1.5);
        imageHeight = (int) (metric.heightPixels / 1.5);
        mainImage = (PhotoView) view.findViewById(R.id.mark_image);
        markView = (MarkView) view.findViewById(R.id.mark_sticker_panel);
        tvAdd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        // Called last so the fields used by the async callbacks (bounds, mainImage, markView) are
        // already assigned.
        loadImage(filePath);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Called from the finish tap after the button is disabled; every path that does not leave the
     * screen re-enables it.
     */
    public void saveMark() {
        // Nothing loaded yet, so the button is re-enabled to allow a retry.
        if (mainBitmap == null) {
            tvFinish.setClickable(true);
            return;
        }
        // The matrix and mark bank are read on the main thread and captured as finals, so the io
        // worker uses only these references, not the views.
        final Matrix matrix = mainImage.getImageMatrix();
        final LinkedHashMap addItems = markView.getBank();
        // RxJava 2 rejects a null item in just(), so nothing is saved until loadImage has set
        // mainBitmap.
        Observable.just(mainBitmap)
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) {
                        return ImageUtils.saveMark(getActivity(), matrix, addItems, bitmap);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        // If the fragment was detached during the save, getActivity() would be
                        // null, so the pop and the callback are skipped.
                        if (!isAdded()) {
                            return;
                        }
                        // Marks are cleared before leaving so none carry over, then the path is
                        // reported after the pop is requested.
                        markView.clear();
                        getActivity().getSupportFragmentManager().popBackStack();
                        onPictureEditListener.onEditSucess(path);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed save re-enables finish so the user can try again.
                        tvFinish.setClickable(true);
                    }
                });
    }

    /**
     * Skipped when detached, since getResources() throws on a fragment that is not added; each
     * call adds one more arrow.
     */
    private void addMarkView() {
        if (isAdded()) {
            markView.addBitImage(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.niupicker_arrow));
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.mark_tv_addtag) {
            addMarkView();
        } else if (id == R.id.mark_tv_cancel) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.mark_tv_finish) {
            // Disabled first so repeated taps cannot start parallel saves.
            tvFinish.setClickable(false);
            saveMark();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Decodes on an io thread within the bounds from onViewCreated, then swaps the bitmap in on
     * the main thread.
     */
    public void loadImage(String path) {
        Observable.just(path)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String path) {
                        return BitmapUtils.loadImageByPath(path, imageWidth, imageHeight);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        // The previous bitmap is recycled before replacing it so repeated loads do
                        // not keep two decoded images.
                        if (mainBitmap != null) {
                            mainBitmap.recycle();
                            mainBitmap = null;
                            System.gc();
                        }
                        mainBitmap = bitmap;
                        mainImage.setImageBitmap(bitmap);
                        // One arrow mark is added automatically for each loaded image.
                        addMarkView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The image stays empty when it cannot be decoded.
                    }
                });
    }

    /**
     * These lifecycle overrides call super and forward the event to the two tracking helpers.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
