/*
 * A fragment form of the blur editor. The image path comes from the "file_path" argument, and a
 * successful save is reported to EditSuccessInf as a one-element list instead of an Activity
 * result. The bitmap is given to BlurView right in onViewCreated, and both arrows start disabled
 * until BlurView reports steps through notice(). Finish and cancel pop the support back stack, so
 * the host must be a FragmentActivity. The remaining overrides only forward lifecycle events to
 * tracking helpers.
 */
package com.lanvitor.takephoto.paint;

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
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.camera.EditSuccessInf;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模糊处理的Fragment
 */

@NBSInstrumented public class BlurFragment extends Fragment implements View.OnClickListener, NoticeNextAndPre {
    private BlurView blurView;
    private ImageView iv_pre, iv_next;
    private TextView tvCancel, tvFinish;
    private Bitmap mBitmap;
    /**
     * The success callback is used without a null check, so setEditSuccessInf must be called
     * before the user can finish with a successful save.
     */
    private EditSuccessInf editSuccessInf;

    /**
     * No arguments are attached here; the caller must set a Bundle with "file_path", or
     * getArguments() in onViewCreated returns null and the fragment throws.
     */
    public static BlurFragment newInstance() {
        return new BlurFragment();
    }

    public void setEditSuccessInf(EditSuccessInf editSuccessInf) {
        this.editSuccessInf=editSuccessInf;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View view=inflater.inflate(R.layout.blur_fragment, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String path = getArguments().getString("file_path");  //图片的地址

        blurView = (BlurView)view.findViewById(R.id.iv_blur);
        iv_pre = (ImageView)view.findViewById(R.id.iv_pre);
        iv_next = (ImageView)view.findViewById(R.id.iv_next);
        tvFinish = (TextView)view.findViewById(R.id.tv_finish);
        tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        //网络下载，或者本地获取
        if (Utils.isHttp(path)){
            // getActivity() supplies the context for loading and saving, so the fragment
            // must be attached here.
            mBitmap = ImageUtils.loadBitmap(path, getActivity(), dm.widthPixels, dm.heightPixels);
        } else {
            mBitmap = BitmapUtils.getSmallBitmap(path, getActivity());
        }

        // Unlike BlurActivity, the image is set at once rather than in a pre-draw callback.
        blurView.setImage(mBitmap);
        addListener();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void addListener() {
        // The notice callback is registered here, so the arrow state can change once BlurView
        // reports steps.
        blurView.setNoticeNextAndPre(this);
        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

        //初始化化，没法操作
        iv_next.setClickable(false);
        iv_next.setImageResource(R.drawable.next_inval);
        iv_pre.setImageResource(R.drawable.pre_grey);
        iv_pre.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // Undo records the step first and then re-reads redo availability without saving.
        if (id == R.id.iv_pre) { //pre
            blurView.setEditMode(true);
            pre(true);
            next(false);
        } else if (id == R.id.iv_next) {//next
            blurView.setEditMode(true);
            next(true);
            pre(false);
        } else if (id == R.id.tv_finish) {
            // Disabling finish stops a second tap from saving twice.
            tvFinish.setClickable(false);
            // popBackStack only enqueues the pop, so the save below still runs while the fragment
            // is attached and getActivity() is non-null.
            getActivity().getSupportFragmentManager().popBackStack();
            //保存操作
            Uri stickerUri = blurView.savePic(getActivity());
            // If the save fails, the fragment is still popped, but no callback is made.
            if (null != stickerUri) {
                List<String> stickerFiles = new ArrayList<>();

                stickerFiles.add(stickerUri.getPath());
                // The listener gets a list holding just the saved file's path.
                editSuccessInf.editSuccess(stickerFiles);
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel leaves without saving and without calling the listener.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void notice() {
        pre(false);
        next(false);
    }

    /**
     * 向后一步需要的判断
     * @param isSave 是否要保存一下，存入堆栈
     */
    public void next(boolean isSave) {
        boolean isnext = blurView.nextStep(isSave);
        if (isnext) {
            iv_next.setClickable(true);
            iv_next.setImageResource(R.drawable.next_white);
        } else {
            iv_next.setClickable(false);
            iv_next.setImageResource(R.drawable.next_inval);
        }
    }
    /**
     * 向前一步需要的判断
     * @param isSave 是否要保存一下，存入堆栈
     */
    public void pre(boolean isSave) {
        // preStep reports whether an undo step exists, and the arrow's clickability and icon
        // follow it.
        boolean ispre = blurView.preStep(isSave);
        if (ispre) {
            iv_pre.setClickable(true);
            iv_pre.setImageResource(R.drawable.pre_val);
        } else {
            iv_pre.setImageResource(R.drawable.pre_grey);
            iv_pre.setClickable(false);
        }
    }

    /**
     * Each override below calls super first and then notifies the tracking helpers of the same
     * lifecycle change.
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
