/*
 * Shows a swipeable pager of category pictures, each page with an icon, two description texts, a
 * damage name and a zoomable photo, and lets a long-press save the photo to storage. onCreate
 * reads the list from the arguments that newInstance set, and onCreateView builds the pager over
 * it. Every page selection, and the fragment becoming visible, reports the list and index to the
 * host activity, which onAttach requires to implement OnPhotoSlideListener. Saving passes a router
 * permission check and a confirm dialog. It then either copies a local file on the main thread or
 * downloads on a worker thread that reports back through the handler. The dialog field for the
 * loading spinner is shared by showPleaseDialog, dismissDialog and both save paths.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.niupicker.model.CategoryPicture;
import com.lanvitor.android.sdk.media.ui.BaseFragment;
import com.lanvitor.android.sdk.media.util.DebugUtil;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;
import com.lanvitor.android.sdk.media.util.ScreenUtils;
import com.lanvitor.android.sdk.media.widget.PreviewViewPager;
import com.lanvitor.android.sdk.niupicker.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.media.widget.dialog.TipsDialog;
import com.lanvitor.android.sdk.niupicker.widget.photoview.OnPhotoTapListener;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PictureCategoryBrowserFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the picture list and onCreate reads it back.
     */
    private static final String ARG_PHOTO_LIST = "ARG_PHOTO_LIST";

    private PreviewViewPager viewPager;
    private PictureAdapter adapter;
    /**
     * Start page handed to the pager in setupData; no shown code changes it from 0, so the pager
     * opens on the first picture.
     */
    private int position = 0;
    /**
     * Target folder for saved pictures, built once when the fragment is constructed, from the
     * external storage root plus a fixed subfolder name.
     */
    private String directory_path = Environment.getExternalStorageDirectory() + "/LanviTor";//保存的文件夹
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * worker thread sends its results here so that the dialog and toast calls run on that thread.
     */
    private Handler handler = new Handler() {
        //处理子线程给我们发送的消息。
        @Override
        public void handleMessage(Message msg) {
            // Only what=200, the finished download, is handled; msg.obj carries the saved file
            // path.
            switch (msg.what) {
                case 200:
                    dismissDialog();
                    // The download may end after the screen has closed; the toast is then skipped.
                    if (isAdded()) {
                        showToast(getString(R.string.picture_save_success) +"\n"+ msg.obj);
                    }
                    break;
            }
        }
    };
    /**
     * Most recent download thread started from the confirm button; onDestroy clears it.
     */
    private loadDataThread loadDataThread;


    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList; any other List type throws
     * ClassCastException here.
     */
    public static PictureCategoryBrowserFragment newInstance(List<CategoryPicture> photoList) {
        PictureCategoryBrowserFragment fragment = new PictureCategoryBrowserFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PHOTO_LIST, (ArrayList<CategoryPicture>) photoList);
        fragment.setArguments(args);
        return fragment;
    }

    public PictureCategoryBrowserFragment() {
    }

    /**
     * Pictures backing the pager. It stays null if the fragment was built without arguments, and
     * onDetach sets it back to null.
     */
    private List<CategoryPicture> mPhotoList;
    /**
     * Index of the page the user last selected; replayed by setUserVisibleHint and reset to 0 in
     * onDetach.
     */
    private int mCurrentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPhotoList = getArguments().getParcelableArrayList(ARG_PHOTO_LIST);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.fragment_picture_category_browser, container, false);
        // setupView must run first, because setupData uses the viewPager it assigns.
        setupView(view);
        setupData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the last selected index is announced to the host again. The null
        // check covers calls made before onAttach or after onDetach.
        if (isVisibleToUser) {
            if (mOnPhotoSlideListener != null) {
                mOnPhotoSlideListener.onPhotoSlide(mPhotoList, mCurrentPosition);
            }
        }
    }

    private void setupView(View view) {
        viewPager = (PreviewViewPager) view.findViewById(R.id.preview_pager);
    }

    private void setupData() {
        adapter = new PictureAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so setUserVisibleHint can replay the selection later.
                mCurrentPosition = position;
                // Each selection forwards the whole list plus the new index to the host activity.
                mOnPhotoSlideListener.onPhotoSlide(mPhotoList, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Builds one page per picture on demand. Pages are not recycled: instantiateItem inflates a
     * fresh layout each time and destroyItem removes it from the container.
     */
    public class PictureAdapter extends PagerAdapter {
        public PictureAdapter() {
        }

        @Override
        public int getCount() {
            // Read live from mPhotoList, so the list must already be set when the adapter is
            // attached in onCreateView.
            return mPhotoList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_picture_browser, container, false);
            PhotoView photo_browser_zdv_photo = (PhotoView) view.findViewById(R.id.photo_browser_zdv_photo);
            ImageView photo_browser_sdv_icon = (ImageView) view.findViewById(R.id.photo_browser_sdv_icon);
            TextView photo_browser_tv_icon_descripe = (TextView) view.findViewById(R.id.photo_browser_tv_icon_descripe);
            TextView photo_browser_tv_photo_descripe = (TextView) view.findViewById(R.id.photo_browser_tv_photo_descripe);
            TextView photo_browser_tv_damage = (TextView) view.findViewById(R.id.photo_browser_tv_damage);
            final CategoryPicture picture = mPhotoList.get(position);
            // imageLoader is inherited; when it is null the icon and photo stay empty, while the
            // three texts are still filled.
            if(imageLoader!=null){
                imageLoader.loadImage(getContext(), photo_browser_sdv_icon, picture.getIconUrl(),1,null);
            }
            photo_browser_tv_icon_descripe.setText(picture.getIconDescripe());
            photo_browser_tv_photo_descripe.setText(picture.getPhotoDescripe());
            photo_browser_tv_damage.setText(picture.getDamageName());
            if(imageLoader!=null){
                imageLoader.loadImage(getContext(), photo_browser_zdv_photo, picture.getPhotoUrl(),1,null);
            }
            // A single tap closes the hosting activity; overridePendingTransition after finish
            // swaps in the exit animation.
            photo_browser_zdv_photo.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    getLifecycleActivity().finish();
                    getLifecycleActivity().overridePendingTransition(0, R.anim.phoenix_activity_out);
                }
            });
            // A long-press first asks for permission through the router callback. The save dialog
            // opens only when the result map holds granted=true. A missing key or false shows the
            // no-permission toast instead.
            photo_browser_zdv_photo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v);
                    Router.parse("shcheme://apply/su_privacy?code=3").call(getLifecycleActivity(), new Callback() {
                        @Override
                        public void onResult(Map<String, Object> result) {
                            if (result.containsKey("granted") &&
                                    (boolean) result.get("granted")) {
                                showDownLoadDialog(picture.getPhotoUrl());
                            }else {
                                showToast(getString(R.string.picture_jurisdiction));
                            }
                        }
                    });
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;//消费该事件，不再触发点击事件
                }
            });
            container.addView(view, 0);
            // The inflated view itself is the page key, which isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private OnPhotoSlideListener mOnPhotoSlideListener;

    public interface OnPhotoSlideListener {
        void onPhotoSlide(List<CategoryPicture> photoList, int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement OnPhotoSlideListener; attaching to any other context
        // fails at once with a RuntimeException.
        if (context instanceof OnPhotoSlideListener) {
            mOnPhotoSlideListener = (OnPhotoSlideListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPhotoSlideListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference and the list, so a detached fragment keeps nothing from the old
        // activity.
        mCurrentPosition = 0;
        mPhotoList = null;
        mOnPhotoSlideListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadDataThread != null) {
            handler.removeCallbacks(loadDataThread);
            loadDataThread = null;
        }
    }

    /**
     * Builds a confirm dialog sized to three quarters of the screen width and one quarter of the
     * height; a 1080x1920 screen gives 810x480. Cancel only dismisses it. Confirm shows the
     * loading dialog and then saves the photo.
     */
    private void showDownLoadDialog(final String path) {
        final TipsDialog dialog = new TipsDialog(getContext(), ScreenUtils.getScreenWidth(getContext()) * 3 / 4, ScreenUtils.getScreenHeight(getContext()) / 4, R.layout.dialog_tips, R.style.style_dialog);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = (Button) dialog.findViewById(R.id.btn_commit);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);

        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(getString(R.string.picture_upload));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                showPleaseDialog();
                // Network paths are downloaded off the main thread, and the handler later closes
                // the loading dialog. Any other path is copied here synchronously, and the dialog
                // is closed before this click handler returns.
                if (MimeType.isHttp(path)) {
                    loadDataThread = new PictureCategoryBrowserFragment.loadDataThread(path);
                    loadDataThread.start();
                } else {
                    try {
                        // The file name is the current epoch milliseconds plus ".png", whatever
                        // the source format.
                        String savePath = PictureFileUtils.createDir(getContext(), System.currentTimeMillis() + ".png", directory_path);
                        PictureFileUtils.copyFile(path,savePath);
                        showToast(getString(R.string.picture_save_success) +"\n"+ savePath);
                        dismissDialog();
                    } catch (IOException e) {
                        // On a failed copy the error message is appended to the toast, and the
                        // loading dialog is closed as on success.
                        showToast(getString(R.string.picture_save_error) + "\n" + e.getMessage());
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
                // The confirm dialog closes in both branches right after the save starts; from
                // then on only the loading dialog shows progress.
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    @Override
    protected void showToast(String text) {
        // Long-duration toast through the widget library, with no title passed.
        SCToast.toast(getContext(), null, text, Toast.LENGTH_LONG);
    }
    /**
     * Loading dialog shared by both save paths. At most one is referenced at a time, because
     * showPleaseDialog dismisses the previous one first.
     */
    protected PhoenixLoadingDialog dialog;

    protected void showPleaseDialog() {
        // Dismissing first keeps a second save from leaving an older spinner on screen with no
        // reference to close it.
        dismissDialog();
        dialog = new PhoenixLoadingDialog(getContext());
        dialog.show();
    }

    protected void dismissDialog() {
        // Exceptions from dismiss are caught and printed, so the success, error and copy paths can
        // all call this without guarding.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Worker thread for one download. Any exception from showLoadingImage is caught and printed
     * here, so it does not escape run.
     */
    public class loadDataThread extends Thread {
        private String path;

        public loadDataThread(String path) {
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
     * Runs on the worker thread. It streams the URL into filePath in 8 KB chunks. On success it
     * posts what=200 so the toast and dialog work happen on the handler's thread; a failed download
     * posts its error toast there too.
     */
    public void showLoadingImage(String path) {
        try {
            // 构造URL
            URL url = new URL(path);
            String filePath = PictureFileUtils.createDir(getContext(), System.currentTimeMillis() + ".png", directory_path);
            // 8K的数据缓冲
            byte[] bs = new byte[1024 * 8];
            // 读取到的数据长度
            int len;
            // 开始时间
            long start = System.currentTimeMillis();
            BufferedInputStream in = new BufferedInputStream(url.openStream());
            //设置文件路径和名称
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filePath));
            //开始向sdcard中写数据
            int total = 0;
            // read returns -1 at end of stream. Each chunk of up to 8192 bytes is written and
            // added to the running total.
            while ((len = in.read(bs)) > -1) {
                out.write(bs, 0, len);
                total += len;
                // Bytes divided by elapsed milliseconds is logged as the speed. Math.max(1, ...)
                // prevents division by zero within the first millisecond. For example, 16384 bytes
                // after 8 ms logs 2048.
                DebugUtil.i("Download: " + total + " byte(s)" + "    avg speed: " + total / Math.max(1, System.currentTimeMillis() - start) + "  (kb/s)");
            }
            // The output is flushed and closed before the message is sent, so the file is complete
            // by the time its path is shown.
            out.flush();
            out.close();
            in.close();
            // obtainMessage takes a pooled Message already targeted at this handler.
            Message msgimage = handler.obtainMessage();
            msgimage.what = 200;
            msgimage.obj = filePath;
            //发送消息到主线程显示
            handler.sendMessage(msgimage);
        } catch (final IOException e) {
            // The error toast and the dismiss belong on the main thread, as the success path's do.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        showToast(getString(R.string.picture_save_error) + "\n" + e.getMessage());
                    }
                    dismissDialog();
                }
            });
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        // Instrumentation begin/end calls bracket the superclass resume; onStart below follows the
        // same pattern.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(PictureCategoryBrowserFragment.this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PictureCategoryBrowserFragment.this);
    }
}
