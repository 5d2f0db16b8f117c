/*
 * Edits a blur over the image named by the "KEY_FILE_IN_PATH" argument, loading it on the main
 * thread in onViewCreated: over the network at screen size when MimeType.isHttp says so, otherwise
 * through BitmapUtils.getSmallBitmap. The previous and next image buttons step through BlurView's
 * steps; each step method passes a mode flag to BlurView and enables or greys its button from the
 * boolean it returns. BlurView calls lastOrNext to refresh both buttons, and finish saves
 * BlurView's picture to the cache and reports its path.
 */
package com.lanvitor.android.sdk.niupicker.ui.camera.paint;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.niupicker.listener.LastOrNextStepListener;
import com.lanvitor.android.sdk.niupicker.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.widget.camera.blur.BlurView;

/**
 * 模糊处理fragment
 */

@NBSInstrumented
public class BlurFragment extends Fragment implements View.OnClickListener, LastOrNextStepListener {

    private TextView tvCancel;
    private TextView tvFinish;
    private ImageView iv_pre;
    private ImageView iv_next;
    private BlurView blurView;
    /**
     * Loaded once per view creation and handed to BlurView; the fragment does not read it again.
     */
    private Bitmap mBitmap;
    private OnPictureEditListener onPictureEditListener;

    public static BlurFragment newInstance() {
        return new BlurFragment();
    }

    public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener) {
        this.onPictureEditListener = onPictureEditListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.niupicker_fragment_blur, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so callers of newInstance must set the bundle.
        String filePath = getArguments().getString("KEY_FILE_IN_PATH");
        blurView = (BlurView) view.findViewById(R.id.mark_bv_blur);
        iv_pre = (ImageView) view.findViewById(R.id.iv_pre);
        iv_next = (ImageView) view.findViewById(R.id.iv_next);
        tvFinish = (TextView) view.findViewById(R.id.mark_tv_finish);
        tvCancel = (TextView) view.findViewById(R.id.mark_tv_cancel);
        DisplayMetrics metric = getResources().getDisplayMetrics();
        int widthPixels = metric.widthPixels;
        int heightPixels = metric.heightPixels;
        // Network images are bounded by the full screen size; local files use getSmallBitmap,
        // which takes no bounds here.
        if (MimeType.isHttp(filePath)) {  //网络图片
            mBitmap = ImageUtils.loadBitmap(filePath, getActivity(), widthPixels, heightPixels);
        } else {
            mBitmap = BitmapUtils.getSmallBitmap(filePath, getActivity());
        }
        blurView.setImage(mBitmap);
        // Listeners are wired after setImage so BlurView already holds the bitmap when callbacks
        // can start.
        addListener();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void addListener() {
        blurView.setLastOrNextStepListener(this);
        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

        // Both step buttons start disabled with their inactive images until BlurView reports that
        // a step is available.
        iv_next.setClickable(false);
        iv_next.setImageResource(R.drawable.niupicker_next_inval);
        iv_pre.setImageResource(R.drawable.niupicker_pre_grey);
        iv_pre.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int i = view.getId();
        // The tapped direction is called with true first, then the opposite button is refreshed
        // with false so both reflect BlurView's new state.
        if (i == R.id.iv_pre) { //转到上一步
            blurView.setEditMode(true);
            last(true);
            next(false);
        } else if (i == R.id.iv_next) { //下一步
            blurView.setEditMode(true);
            next(true);
            last(false);
        } else if (i == R.id.mark_tv_finish) { //保存
            // popBackStack only enqueues the pop, so blurView is still usable for savePicture on
            // the next line.
            tvFinish.setClickable(false);
            getActivity().getSupportFragmentManager().popBackStack();
            Uri uri = ImageUtils.savePictureToCache(getActivity(), blurView.savePicture(getActivity()), false);
            // When saving to the cache returns null the listener is not called, and finish stays
            // disabled.
            if (uri != null) {
                onPictureEditListener.onEditSucess(uri.getPath());
            }
        } else if (i == R.id.mark_tv_cancel) { //退回拍照界面
            getActivity().getSupportFragmentManager().popBackStack();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void lastOrNext() {
        last(false);
        next(false);
    }

    /**
     * Enables and whitens the next button when BlurView.nextStep returns true, otherwise disables
     * and greys it.
     */
    public void next(boolean editmode) {
        if (blurView.nextStep(editmode)) { //可以继续下一步
            iv_next.setClickable(true);
            iv_next.setImageResource(R.drawable.niupicker_next_white);
        } else { //不可以下一步操作了
            iv_next.setClickable(false);
            iv_next.setImageResource(R.drawable.niupicker_next_inval);
        }
    }

    /**
     * Same pattern as next, driven by BlurView.lastStep and the previous button's images.
     */
    public void last(boolean editmode) {
        if (blurView.lastStep(editmode)) { //可以继续上一步
            iv_pre.setClickable(true);
            iv_pre.setImageResource(R.drawable.niupicker_pre_val);
        } else { //不可以上一步操作了
            iv_pre.setImageResource(R.drawable.niupicker_pre_grey);
            iv_pre.setClickable(false);
        }
    }

    /**
     * The lifecycle overrides below call super and forward the event to the tracking helpers.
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
