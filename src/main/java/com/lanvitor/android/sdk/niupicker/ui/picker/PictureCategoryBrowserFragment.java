/*
 * Shows a swipeable pager of category pictures, each page with a zoomable photo, an icon and three
 * text labels, and lets a long press save the photo into a folder under external storage. The list
 * comes in through newInstance's arguments and is read in onCreate, and PictureAdapter reads the
 * same mPhotoList for every page. Page changes, and the fragment becoming visible, report the list
 * and current index to the host activity, which onAttach requires to implement
 * OnPhotoSlideListener. Saving first asks for the storage write permission, then shows a confirm
 * dialog. A local path is copied on the calling thread, while an http path is downloaded on a
 * loadDataThread that reports back through handler, which closes the loading dialog.
 */
package com.lanvitor.android.sdk.niupicker.ui.picker;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.core.permissions.RxPermissions;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.niupicker.model.CategoryPicture;
import com.lanvitor.android.sdk.niupicker.ui.BaseFragment;
import com.lanvitor.android.sdk.media.util.DebugUtil;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;
import com.lanvitor.android.sdk.media.util.ScreenUtils;
import com.lanvitor.android.sdk.media.widget.PreviewViewPager;
import com.lanvitor.android.sdk.niupicker.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.media.widget.dialog.TipsDialog;
import com.lanvitor.android.sdk.niupicker.widget.photoview.OnPhotoTapListener;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览Fragment
 */
@NBSInstrumented
public class PictureCategoryBrowserFragment extends BaseFragment {

    /**
     * Index the pager opens at; no shown code changes it, so setupData always starts on the first
     * picture.
     */
    private int position = 0;
    private static final String ARG_PHOTO_LIST = "ARG_PHOTO_LIST";
    private OnPhotoSlideListener mOnPhotoSlideListener;
    private List<CategoryPicture> mPhotoList;
    private int mCurrentPosition;
    private PreviewViewPager viewPager;
    private PictureAdapter adapter;
    private RxPermissions rxPermissions;
    /**
     * Folder that copied and downloaded pictures go into; each saved file is named from the
     * current time in milliseconds plus a .png suffix.
     */
    private String directory_path = Environment.getExternalStorageDirectory() + "/LanviTor";
    /**
     * Latest download thread started from the confirm button; onDestroy clears it.
     */
    private loadDataThread loadDataThread;
    /**
     * Loading dialog shared by showPleaseDialog and dismissDialog; only one is kept, because a new
     * one replaces the field.
     */
    protected PhoenixLoadingDialog dialog;

    public PictureCategoryBrowserFragment() {
    }

    /**
     * Puts the list into the arguments bundle so it survives the fragment being recreated; the
     * list must be an ArrayList of Parcelable items, or the cast throws ClassCastException.
     */
    public static PictureCategoryBrowserFragment newInstance(List<CategoryPicture> imageBeens) {
        PictureCategoryBrowserFragment fragment = new PictureCategoryBrowserFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PHOTO_LIST, (ArrayList<? extends Parcelable>) imageBeens);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: without them mPhotoList stays null, and the adapter's getCount
        // needs a list once the pager is set up.
        if (getArguments() != null) {
            mPhotoList = getArguments().getParcelableArrayList(ARG_PHOTO_LIST);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.niupicker_fragment_picture_category_browser, container, false);
        // setupView must run before setupData, because setupData uses the viewPager that setupView
        // finds.
        setupView(view);
        setupData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the stored position again whenever the fragment becomes visible; before onAttach
        // or after onDetach the listener is null and nothing is sent.
        if (isVisibleToUser) {
            if (mOnPhotoSlideListener != null) {
                mOnPhotoSlideListener.onPhotoSlide(mPhotoList, mCurrentPosition);
            }
        }
    }

    private void setupView(View rootView) {
        viewPager = (PreviewViewPager) rootView.findViewById(R.id.preview_pager);
    }

    private void setupData() {
        adapter = new PictureAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Selecting a page stores the index, so setUserVisibleHint can resend it later, and then
        // tells the host.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mOnPhotoSlideListener.onPhotoSlide(mPhotoList, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPhotoSlideListener; any other context fails at attach
        // time with a RuntimeException.
        if (!(context instanceof OnPhotoSlideListener)) {
            throw new RuntimeException(context.toString() + " must implement OnPhotoSlideListener");
        }
        mOnPhotoSlideListener = (OnPhotoSlideListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the position and drops the list and the host reference, so the detached fragment
        // keeps none of them.
        mCurrentPosition = 0;
        mPhotoList = null;
        mOnPhotoSlideListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeCallbacks only affects posts of this Runnable queued on handler; afterwards the
        // reference is dropped.
        if(loadDataThread != null){
            handler.removeCallbacks(loadDataThread);
            loadDataThread = null;
        }
    }

    private void showDownLoadDialog(final String path){
        // The dialog is three quarters of the screen width and a quarter of its height, e.g. 810
        // by 480 on a 1080 by 1920 screen.
        final TipsDialog dialog =
                new TipsDialog(getContext(), ScreenUtils.getScreenWidth(getContext()) * 3 / 4, ScreenUtils.getScreenHeight(getContext()) / 4, R.layout.niupicker_dialog_tips, R.style.niupicker_style_dialog);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.btn_commit);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.niupicker_picture_prompt));
        tvContent.setText(getString(R.string.niupicker_picture_upload));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The loading dialog goes up before either branch; the success toast, the error
                // toast, or the handler message then dismisses it.
                showPleaseDialog();
                // Remote paths are downloaded off the main thread; anything else is treated as a
                // local file and copied here, synchronously.
                if(MimeType.isHttp(path)){
                    loadDataThread = new loadDataThread(path);
                    loadDataThread.start();
                }else {
                    try {
                        String filepath = PictureFileUtils.createDir(getContext(), System.currentTimeMillis() + ".png", directory_path);
                        PictureFileUtils.copyFile(path,filepath);
                        showToast(getString(R.string.niupicker_picture_save_success) + "\n" + filepath);
                        dismissDialog();
                    }catch (IOException e){
                        showToast(getString(R.string.niupicker_picture_save_error) + "\n" + e.getMessage());
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
                // The confirm dialog closes at once; during a download only the loading dialog
                // stays until handler reports back.
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    @Override
    protected void showToast(String message) {
        SCToast.toast(getContext(), null, message, Toast.LENGTH_LONG);
    }

    protected void showPleaseDialog() {
        // Any dialog already showing is dismissed first, so repeated saves do not stack loading
        // dialogs.
        dismissDialog();

        dialog = new PhoenixLoadingDialog(getContext());
        dialog.show();
    }

    protected void dismissDialog() {
        // Errors from dismissing are caught and printed, so a dialog whose window is gone does not
        // crash the caller.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs showLoadingImage on its own thread; any exception that escapes it is printed.
     */
    public class loadDataThread extends Thread {
        private String path;
        public loadDataThread(String path) {
            super();
            this.path = path;
        }
        @Override
        public void run() {
            try {
                showLoadingImage(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the URL into a new timestamp-named file in directory_path through an 8 KB buffer,
     * logging progress after every chunk. The logged speed is bytes divided by elapsed
     * milliseconds, roughly KB/s: 81920 bytes after 40 ms logs 2048, and Math.max keeps the
     * divisor at least 1 when no time has passed. On success a what=200 message carrying the file
     * path goes to handler; on IOException the error is posted to handler instead, so both reach
     * handler's thread before touching the UI.
     */
    public void showLoadingImage(String urlpath) {// 下载网络图片并保存到本地
        try {
            URL url = new URL(urlpath);
            String filepath = PictureFileUtils.createDir(getContext(), System.currentTimeMillis() + ".png", directory_path);
            byte[] buffer = new byte[8192];
            int c = 0;
            int total = 0;
            long time = System.currentTimeMillis();
            BufferedInputStream bis = new BufferedInputStream(url.openStream());
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(filepath));
            // read returns -1 at end of stream; each pass writes only the c bytes read, so a short
            // final read writes just those bytes.
            while ((c = bis.read(buffer)) > -1) {
                bos.write(buffer, 0, c);
                total += c;
                DebugUtil.i("Download: " + total + " byte(s)    avg speed: " + total
                        / Math.max(1, System.currentTimeMillis() - time) + "  (kb/s)");
            }
            bos.flush();
            bos.close();
            Message msg = handler.obtainMessage();
            // 200 is the only code handleMessage acts on.
            msg.what = 200;
            msg.obj = filepath;
            handler.sendMessage(msg);

        } catch (final IOException e) {
            // The error toast and the dismiss belong on the main thread, as the success path's do.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        showToast(getString(R.string.niupicker_picture_save_error) + "\n" + e.getMessage());
                    }
                    dismissDialog();
                }
            });
            e.printStackTrace();
        }
    }
    /**
     * Built with the default constructor, so it runs on the looper of the thread that constructs
     * the fragment; download results are shown there.
     */
    private Handler handler = new Handler() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    String path = (String) msg.obj;
                    // The download may end after the screen has closed; the toast is then skipped.
                    if (isAdded()) {
                        showToast(getString(R.string.niupicker_picture_save_success) + "\n" + path);
                    }
                    dismissDialog();
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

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


    public interface OnPhotoSlideListener {
        void onPhotoSlide(List<CategoryPicture> pivlist, int position);
    }

    /**
     * Builds one page per CategoryPicture in mPhotoList; each page's view is its own key object,
     * which isViewFromObject checks by identity.
     */
    public class PictureAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.niupicker_adapter_picture_browser, container, false);
            PhotoView pvPhoto = (PhotoView) view.findViewById(R.id.photo_browser_zdv_photo);
            ImageView svIcon = (ImageView) view.findViewById(R.id.photo_browser_sdv_icon);
            TextView tvIconDescripe = (TextView) view.findViewById(R.id.photo_browser_tv_icon_descripe);
            TextView tvPhotoDescripe = (TextView) view.findViewById(R.id.photo_browser_tv_photo_descripe);
            TextView tvDamage = (TextView) view.findViewById(R.id.photo_browser_tv_damage);
            final CategoryPicture picture = mPhotoList.get(position);
            // imageLoader may be null; then the icon and photo stay unloaded, but the three texts
            // are still set.
            if (imageLoader != null)
                imageLoader.loadImage(getContext(),svIcon,picture.getIconUrl(),0,null);
            tvIconDescripe.setText(picture.getIconDescripe());
            tvPhotoDescripe.setText(picture.getPhotoDescripe());
            tvDamage.setText(picture.getDamageName());
            if (imageLoader != null)
                imageLoader.loadImage(getContext(),pvPhoto,picture.getPhotoUrl(),0,null);

            pvPhoto.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    // Tapping the photo closes the whole activity with the exit animation, not
                    // just this fragment.
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.phoenix_activity_out);
                }
            });

            // A long press requests the write permission, creating one RxPermissions for the
            // fragment on first use, then opens the save dialog for this page's photo URL; a
            // refusal shows a permission toast instead. Returning true consumes the press.
            pvPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v);
                    if (rxPermissions == null) {
                        rxPermissions = new RxPermissions(getActivity());
                    }
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        showDownLoadDialog(picture.getPhotoUrl());
                                    } else {
                                        showToast(getString(R.string.niupicker_picture_jurisdiction));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
            });
            // Index 0 puts the page at the front of the container's children; the pager finds
            // pages through isViewFromObject, not through child order.
            container.addView(view, 0);
            return view;
        }
    }

}
