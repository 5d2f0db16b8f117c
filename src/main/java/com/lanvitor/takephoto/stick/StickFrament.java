/*
 * Fragment form of the sticker editor. It loads a local image named by its arguments, shows it in
 * a zoomable view with an arrow sticker, and on finish renders the stickers into the bitmap on an
 * io thread. Success pops the fragment off the back stack and hands a one-element list with the
 * saved path to the EditSuccessInf listener. Failure only re-enables the finish button. The save
 * subscription is kept so onDestroyView can unsubscribe it. Callers must give arguments holding
 * the path and call setEditSuccessInf before a save completes, since newInstance sets neither.
 */
package com.lanvitor.takephoto.stick;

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
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.camera.EditSuccessInf;
import com.lanvitor.takephoto.stick.stickinf.StickerView;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class StickFrament extends Fragment implements View.OnClickListener {
    /**
     * Bundle key under which callers put the image path. The local path in onViewCreated shadows
     * it, hence the qualified StickFrament.path lookup.
     */
    public static String path = "PATH";
    private Bitmap mainBitmap;
    private TextView tvAdd;
    private TextView tvFinish;
    private ImageViewTouch mainImage;
    private StickerView stickerView;
    /**
     * Listener told about the saved file. It is dereferenced directly in the success callback, so
     * it has to be set before a save succeeds.
     */
    private EditSuccessInf editSuccessInf;
    private int imageWidth;
    private int imageHeight;
    /**
     * Handle of the most recent save. It is null until finish is first tapped and is unsubscribed
     * in onDestroyView.
     */
    private Subscription saveSubscription;

    public static StickFrament newInstance() {
        return new StickFrament();
    }

    public void setEditSuccessInf(EditSuccessInf editSuccessInf) {
        this.editSuccessInf = editSuccessInf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.stick_fragment, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAdd = (TextView) view.findViewById(R.id.tv_addtag);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        // getArguments must be non-null here, because newInstance creates the fragment without
        // arguments and leaves them to the caller.
        String path = getArguments().getString(StickFrament.path);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Two thirds of the screen size, so 1080x1920 becomes a 720x1280 decode target for the
        // local image.
        imageWidth = (int) (dm.widthPixels / 1.5);
        imageHeight = (int) (dm.heightPixels / 1.5);
        mainImage = (ImageViewTouch) view.findViewById(R.id.main_image);
        stickerView = (StickerView) view.findViewById(R.id.sticker_panel);
        tvAdd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        loadImage(path);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void saveStickers() {
        //get the image matrix from imageviewtouch
        final Matrix matrix = mainImage.getImageViewMatrix();

        //get all stickers
        final LinkedHashMap addItems = stickerView.getBank();
        // Stores the subscription so that a save still running when the view is destroyed stops
        // delivering to the success or error callbacks.
        saveSubscription = Observable.just(mainBitmap).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap mainBitmap) {
                NBSRunnableInstrumentation.preRunMethod(this);
                // getActivity is read on the io thread inside the render call, while the matrix
                // and sticker map were captured on the main thread beforehand.
                String url = ImageUtils.saveMark(getActivity(), matrix, addItems, mainBitmap);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return url;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                NBSRunnableInstrumentation.preRunMethod(this);
                stickerView.clear();
                // popBackStack only enqueues the pop, so the listener call below runs while this
                // fragment is still attached.
                getActivity().getSupportFragmentManager().popBackStack();
                // The single saved path is wrapped in a list to match the listener's list
                // parameter.
                List<String> lists = new ArrayList<>();
                lists.add(url);
                editSuccessInf.editSuccess(lists);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Restores the finish button that onClick disabled, letting the user retry with
                // the stickers and fragment still in place.
                tvFinish.setClickable(true);
            }
        });
    }

    private void addStickView() {
        // Decodes the arrow drawable anew on each call, so each sticker gets its own bitmap
        // instance.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.arrow);
        stickerView.addBitImage(bitmap);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int i = v.getId();
        if (i == R.id.tv_addtag) {
            addStickView();

        } else if (i == R.id.tv_cancel) {
            // Cancel only pops the fragment, and the listener is not called.
            getActivity().getSupportFragmentManager().popBackStack();

        } else if (i == R.id.tv_finish) {
            // Only a failed save makes the button clickable again, so finish saves once per view
            // unless saving fails.
            tvFinish.setClickable(false);
            saveStickers();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void loadImage(final String path) {
        Observable.just(path).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String filePath) {
                NBSRunnableInstrumentation.preRunMethod(this);
                //传进来的分别为宽和高
                Bitmap bitmap = BitmapUtils.loadImageByPath(filePath, imageWidth, imageHeight);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return bitmap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Recycles the previous bitmap before replacing it, so its pixel memory is
                // released at once. System.gc only asks the VM to collect.
                if (mainBitmap != null) {
                    mainBitmap.recycle();
                    mainBitmap = null;
                    System.gc();
                }
                mainBitmap = bitmap;
                mainImage.setImageBitmap(mainBitmap);
                mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                // The first sticker is added after the bitmap is set, so it overlays the newly
                // shown picture.
                addStickView();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onDestroyView() {
        // Null until a save starts. Unsubscribing before super drops a pending result whose
        // callbacks would otherwise use views and getActivity after the view is gone.
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is reported to both tracking helpers after the superclass call.
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        // The resume hooks wrap super.onResume, and the extra tracking call comes after the pair.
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
        // Visibility hint changes are only forwarded to the tracking helpers after the superclass
        // records them.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
