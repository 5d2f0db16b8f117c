/*
 * Shows one image of a multi-image edit flow in a crop view, with a page title, a select toggle,
 * rotate, previous and next buttons. The arguments supply the page position, the page count and
 * the ImageItem, and the host activity acts as the MultiEditObserver that receives selection, back
 * and page-change calls. Moving forward crops the current view on an io thread, saves and
 * compresses the result, stores its path in the item, and then asks the observer to advance on the
 * main thread. Moving back goes straight to the observer without cropping. Selection changes are
 * broadcast over RxBus2 as event 114, and the fragment whose position matches reloads its crop
 * view and toolbar.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.cropview.CropView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.UUID;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Each instance is one page; its position, total and item are read once in init, and reCover and
 * select recompute the toolbar state from them.
 */
@NBSInstrumented
public class PhotoEditFragment extends Fragment implements MultiPhotoChangeListener {
    @BindView(R2.id.iv_mycyp_back)
    ImageView ivMycypBack;
    @BindView(R2.id.ll_back)
    LinearLayout llBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_image1)
    ImageView ivImage1;
    @BindView(R2.id.ll_right_pop)
    LinearLayout llRightPop;
    @BindView(R2.id.commom_gray_header_right_tv)
    TextView commomGrayHeaderRightTv;
    @BindView(R2.id.header_layout_top_child)
    RelativeLayout headerLayoutTopChild;

    /**
     * Holds the image being cropped: reCover loads it, the rotate button turns it, sendNextStep
     * reads its output, and onDestroy sets it to null.
     */
    @BindView(R2.id.cropView)
    CropView cropView;
    @BindView(R2.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R2.id.doneBtn)
    TextView doneBtn;
    @BindView(R2.id.btnlay)
    LinearLayout btnlay;
    @BindView(R2.id.crop_rela)
    RelativeLayout cropRela;
    @BindView(R2.id.myProgressBar)
    ProgressBar myProgressBar;
    /**
     * Overlay made visible by setBottomEnable(false) while a crop is being saved and compressed.
     */
    @BindView(R2.id.ll_myProgressBar)
    RelativeLayout llMyProgressBar;
    @BindView(R2.id.photo_edit_rotate)
    LinearLayout photoEditRotate;

    View view;
    /**
     * Deserialized from the "item" argument; the toggle flips its isSelected, and sendNextStep
     * writes the saved crop path into its filePath.
     */
    public ImageItem item;
    /**
     * The host activity; setNextButton also casts it to MultiEditActivity, so the host must be
     * that class.
     */
    MultiEditObserver observer;
    public int total = 0;
    public int position = 0;

    /**
     * Released in onDestroyView; unbinding it nulls every bound view field, and it may run only
     * once.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Passed unchanged to CropView.initialize in reCover; nothing here changes it.
     */
    private int cameraPosition = 1;//0代表前置摄像头，1代表后置摄像头
    private CYPLoadingDialog mCYPLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        init(inflater);
        unbinder1 = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);

        return view;
    }

    /**
     * Needs arguments with "position", "total" and a non-null "item", and a host activity that
     * implements MultiEditObserver; otherwise it throws. rotate_image_path is reset to the source
     * imagePath each time the view is created.
     */
    private void init(LayoutInflater inflater) {
        view = inflater.inflate( R.layout.app_activity_multiedit_pic, null);
        unbinder = ButterKnife.bind(this, view);
        position = getArguments().getInt("position");
        total = getArguments().getInt("total");
        item = (ImageItem) getArguments().getSerializable("item");
        item.rotate_image_path=item.imagePath;
        setObserver((MultiEditObserver) getActivity());
        // Registered before reCover so that selection events from other pages reach onEvent;
        // onDestroyView unregisters it.
        RxBus2.get().register(this);
        // The dialog is dismissed by reCover whether or not the image loads; a failure also
        // shows a toast.
        mCYPLoadingDialog= DialogUtils.showLoadingDialog(getActivity(),"正在生成...");
        reCover();
        setListener();
    }

    private void setToolState() {
        // The title is 1-based: position 2 with total 5 gives "3/5".
        String title = (position + 1) + "/" + total;
        tvTitle.setText(title);
        // The first page has no previous image, so its back button is hidden and the UI never
        // sends a last step of -1.
        if (position == 0) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }
        if (item.isSelected) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }
    }

    /**
     * RxBus2 delivers each posted JsMyBackEvent here. Only type 114, which select posts, is
     * handled, and only by the fragment whose position equals the event's position; that page
     * reloads its crop view and toolbar.
     */
    @SuppressWarnings("unused")
    public void onEvent(JsMyBackEvent mEvent) {
        switch (mEvent.EventType) {
            case 114:
                if (mEvent.position == position) {
                    reCover();
                }
                break;
        }
    }

    private void setNextButton() {
        // On the last page (position 4 when total is 5) the button reads done and is enabled only
        // if at least one image in the activity's needEditImageList is selected. On earlier pages
        // only its text is set.
        if (position == total - 1) {
            doneBtn.setText("完成");
            boolean hasChoose = false;
            for (int i = 0; i < ((MultiEditActivity) observer).needEditImageList.size(); i++) {
                if (((MultiEditActivity) observer).needEditImageList.get(i).isSelected) {
                    hasChoose = true;
                    break;
                }
            }
            if (hasChoose) {
                doneBtn.setTextColor(getResources().getColor(R.color.color_538eeb));
                doneBtn.setEnabled(true);
            } else {
                doneBtn.setTextColor(getResources().getColor(R.color.gray_808080));
                doneBtn.setEnabled(false);
            }
        } else {
            doneBtn.setText("下一张");
        }
    }

    private void setListener() {
        photoEditRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Rotation happens inside the crop view, so the next getOutput in sendNextStep
                // returns the rotated crop.
                cropView.setRotateBitmap();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Next goes through cropping first, and the observer hears of the step only after
                // the crop is saved.
                sendNextStep(position + 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Previous skips cropping and reports straight to the observer.
                sendLastStep(position - 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The flip must come first so that select reports the new state.
                changeSelectchange();
                select(item.isSelected, item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                observer.onBack();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void changeSelectchange() {
        item.isSelected = !item.isSelected;
        if (item.isSelected) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }
    }

    public void setObserver(MultiEditObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        reCover();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Loads item.imagePath, the source image, into the crop view with a 16:12 aspect, then
     * refreshes the title and next button. Runs from init, on every onResume and on a matching
     * event 114. Any exception is caught: the dialog is dismissed, a toast is shown, and the
     * toolbar is still updated.
     */
    public void reCover() {
        try {
            File file_url = new File(this.item.imagePath);
            Uri uri_url;
            // From Android 10 a content Uri is built through FileProvider. The authority
            // packageName + ".fileProvider" must match a provider configured for the file's path,
            // or getUriForFile throws and the catch below runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri_url = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", file_url);//通过FileProvider将File转化为Uri
            } else {
                uri_url = Uri.fromFile(file_url);
            }
            cropView.of(uri_url)
                    .withAspect(16, 12)
                    .initialize(getActivity(), cameraPosition, false);
            if (mCYPLoadingDialog!=null&&mCYPLoadingDialog.isShowing()){
                mCYPLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCYPLoadingDialog!=null&&mCYPLoadingDialog.isShowing()){
                mCYPLoadingDialog.dismiss();
            }
            ToastHelper.getInstance().showToast("图片加载失败");
        }

        setToolState();
        setNextButton();
    }

    private Bitmap adjustImage(String filePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(filePath, opt);
        int bitmapWidth = opt.outWidth;
        int bitmapHeight = opt.outHeight;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        opt.inSampleSize = 2;
        if (bitmapWidth > bitmapHeight) {
            if (bitmapWidth > screenWidth) {
                opt.inSampleSize = bitmapWidth / screenWidth;
            }
        } else {
            if (bitmapHeight > screenHeight) {
                opt.inSampleSize = bitmapHeight / screenHeight;
            }
        }
        opt.inJustDecodeBounds = false;
        bm = NBSBitmapFactoryInstrumentation.decodeFile(filePath, opt);
        return bm;
    }

    /**
     * After the platform detach, sets the platform Fragment's private mChildFragmentManager field
     * to null through reflection. If the field is missing or cannot be accessed, the reflection
     * error is rethrown as a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stops RxBus2 events from reaching a page whose views are about to be released; hasRegistered
     * guards against unregistering twice. The unbind that follows nulls the view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        //这是个重要的方法，只要是使用了ButterKnife这个库且用了bind，就必须解绑
        unbinder.unbind();
    }

    /**
     * Crops, saves and compresses the current image off the main thread, then reports
     * nextposition, currentposition and itemTemp to the observer. The buttons stay locked from
     * subscription until a result or an error arrives.
     */
    @Override
    public void sendNextStep(final int nextposition, final int currentposition, final ImageItem itemTemp) {

        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                Bitmap Bs = cropView.getOutput();
                String uuid = UUID.randomUUID().toString();
                String filename = uuid + ".jpg";
                // With no crop output, the buttons are re-enabled and nothing is emitted, so the
                // observer is not told to advance.
                if (Bs == null) {
                    setBottomEnable(true);
                    return;
                }
                try {
                    // A random UUID name gives each save a new path under CROP_PHOTO_PATH; the
                    // existence check below confirms the write before the bitmap is recycled.
                    new BitmapUtil().saveBitmapToVelvimex(getActivity(), filename, Bs);
                    final String filepath = PathManagerBase.CROP_PHOTO_PATH + filename;
                    itemTemp.filePath = filepath;
                    File filepath_temp = new File(filepath);
                    if (filepath_temp.exists()) {
                        // The bitmap is recycled only once the file exists, because its pixels are
                        // no longer needed after being written.
                        if (!Bs.isRecycled()) {
                            Bs.recycle();
                        }
                        LogComUtil.i("cropview", "recycle:   RotateBitmap");

                        // Luban compresses into the external cache directory with an ignoreBy
                        // threshold of 4096. The emitter gets exactly one path, from onSuccess or
                        // onError, and is never completed.
                        Luban.with(getActivity())
                                .load(filepath)
                                .ignoreBy(4096)
                                .setTargetDir(getActivity().getExternalCacheDir().getPath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // On success the item points at the compressed copy
                                        // instead of the saved crop.
                                        itemTemp.filePath = file.getAbsolutePath();
                                        emitter.onNext(file.getAbsolutePath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // 压缩失败时沿用未压缩的文件
                                        emitter.onNext(filepath);
                                    }
                                }).launch();


                    } else {
                        // A missing file, like any exception while saving, reaches the
                        // subscriber's onError, which shows a toast and unlocks the buttons.
                        emitter.onError(new Throwable());
                    }

                } catch (Exception e) {
                    emitter.onError(new Throwable());
                }
            }
        }, BackpressureStrategy.ERROR)
                //指定 subscribe() 发生的线程
                .subscribeOn(Schedulers.io())
                //指定 Subscriber 的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    // Locks the buttons before the work starts. request(1) matches the single path
                    // the source emits; under BackpressureStrategy.ERROR, a value beyond the
                    // requested one would end in an error.
                    @Override
                    public void onSubscribe(Subscription s) {
                        setBottomEnable(false);
                        s.request(1);
                    }


                    @Override
                    public void onError(Throwable t) {
                        ToastHelper.getInstance().showToast("剪裁失败");
                        setBottomEnable(true);

                    }

                    @Override
                    public void onComplete() {
                        setBottomEnable(true);
                    }

                    // Runs on the main thread because of observeOn, so the observer can switch
                    // pages here.
                    @Override
                    public void onNext(String s) {
                        observer.OnsendNextStep(nextposition, currentposition, itemTemp);
                        setBottomEnable(true);
                    }
                });

    }

    /**
     * The null checks let a late crop callback run safely after unbind has nulled the view fields.
     */
    private void setBottomEnable(boolean isable) {
        if (doneBtn!=null&&cancelBtn!=null&&llMyProgressBar!=null){
            if (isable) {
                doneBtn.setClickable(true);
                cancelBtn.setClickable(true);
                llMyProgressBar.setVisibility(View.GONE);

            } else {
                llMyProgressBar.setVisibility(View.VISIBLE);
                doneBtn.setClickable(false);
                cancelBtn.setClickable(false);
            }
        }
    }

    @Override
    public void sendLastStep(int lastposition, int currentposition, ImageItem item) {
        // Delegates as is; no crop is saved when going back.
        observer.OnsendLastStep(lastposition, currentposition, item);
    }

    @Override
    public void select(boolean isselect, ImageItem item) {
        observer.Onselect(isselect, position, item);
        JsMyBackEvent selectEvent = new JsMyBackEvent(114, item);
        RxBus2.get().post(selectEvent);
        setNextButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview", "ondestory:       ");
        // Dropping the reference lets the crop view and its bitmap be collected with the fragment.
        if (cropView != null) {
            cropView=null;
        }
    }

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
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }


}
