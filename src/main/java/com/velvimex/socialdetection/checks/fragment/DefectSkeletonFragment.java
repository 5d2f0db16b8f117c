/*
 * Shows a six-part skeleton diagram, with the left and right sides each split into front, center
 * and back, and lets the user pick the part a defect belongs to. Once the views are bound,
 * initData reads the skeleton options from the fragment arguments and the current defect from the
 * host AddDefectTagActivity. It then either blanks the defect's skeleton area code or highlights
 * the matching part image. Each image click goes through jumpToDefectItemActivity, which routes to
 * the add-defect-item screen with the part code and both beans. The fragment must be created
 * through newInstance and hosted by AddDefectTagActivity, because initData reads the arguments and
 * casts the activity without checks.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.activity.AddDefectTagActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

/**
 * @Description :骨架选择
 */

@NBSInstrumented
public class DefectSkeletonFragment extends Fragment {

    private static final String TAG = "DefectSkeletonFragment";

    /**
     * Part area codes that setListener and setSelectedPhoto pair with views: C1 left front, C2
     * left center, C3 left back, C4 right front, C5 right center, C6 right back.
     */
    private static final String C1 = "C1";
    private static final String C2 = "C2";
    private static final String C3 = "C3";
    private static final String C4 = "C4";
    private static final String C5 = "C5";
    private static final String C6 = "C6";

    /**
     * All six images stay null until ButterKnife binds them in onCreateView, so setListener and
     * setSelectedPhoto only work after that bind.
     */
    @BindView(R2.id.skeleton_left_back)
    TransNotClickImageView mSkeletonLeftBack;
    @BindView(R2.id.skeleton_left_center)
    TransNotClickImageView mSkeletonLeftCenter;
    @BindView(R2.id.skeleton_left_front)
    TransNotClickImageView mSkeletonLeftFront;
    @BindView(R2.id.skeleton_right_back)
    TransNotClickImageView mSkeletonRightBack;
    @BindView(R2.id.skeleton_right_center)
    TransNotClickImageView mSkeletonRightCenter;
    @BindView(R2.id.skeleton_right_front)
    TransNotClickImageView mSkeletonRightFront;

    //骨架选项实体
    private CloudAddDefectDataBean.DataBean mDataBean;
    //缺陷实体
    private CloudAddDefectDataBean.DataBean mDefectInfo;

    /**
     * Public no-argument constructor that the platform needs to recreate the fragment; create
     * instances through newInstance, since initData calls getArguments() without a null check.
     */
    public DefectSkeletonFragment() {

    }

    /**
     * Always attaches a bundle, but stores the options under "skeleton" only when they are
     * non-null; with null, initData reads null into mDataBean, and the highlight branch is then
     * skipped.
     */
    public static DefectSkeletonFragment newInstance(CloudAddDefectDataBean.DataBean skeleton) {

        DefectSkeletonFragment defectItemFragment = new DefectSkeletonFragment();
        Bundle bundle = new Bundle();
        if (skeleton != null) {
            bundle.putSerializable("skeleton", skeleton);
        }
        defectItemFragment.setArguments(bundle);
        return defectItemFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Inflated without a parent, then injected and bound before initData and setListener,
        // which both use the bound image views.
        View view = inflater.inflate(R.layout.check_fragment_defect_skeleton, null);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this, view);
        initData();
        setListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * 初始化
     */
    private void initData() {
        // Null when newInstance was given a null skeleton.
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("skeleton");

        // Throws ClassCastException unless the host activity is AddDefectTagActivity.
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();

        // Branch order matters: an appearance entry, then an interior entry, takes precedence over
        // highlighting, and in either case the skeleton code is blanked instead; e.g. one
        // appearance entry plus first skeleton code "C2" leaves the code "" and changes no image.
        if (mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {
            setPhotoAreaCode();
        } else if (mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0) {
            setPhotoAreaCode();
        } else if (mDataBean != null && mDefectInfo != null && mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0) {//骨架
            // Highlights the option whose code equals the defect's first skeleton code, e.g. "C4"
            // swaps the right-front image; only index 0 of the defect's skeleton list is compared.
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeleton : mDataBean.getSkeleton()) {
                if (skeleton.getPhotoAreaCode().equals(mDefectInfo.getSkeleton().get(0).getPhotoAreaCode())) {
                    setSelectedPhoto(skeleton.getPhotoAreaCode());
                }
            }
        }
    }

    /**
     * Blanks only the first skeleton entry's code and keeps the list size; a null or empty
     * skeleton list leaves everything unchanged.
     */
    private void setPhotoAreaCode() {
        //骨架
        if (mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0) {
            mDefectInfo.getSkeleton().get(0).setPhotoAreaCode("");
        }
    }

    /**
     * 点击事件
     */
    private void setListener() {
        //骨架左后侧
        mSkeletonLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler below follows the same pattern: instrumentation enter, a log line,
                // the jump with that image's part code, then instrumentation exit and click
                // tracking.
                NBSActionInstrumentation.onClickEventEnter(v);
                LogComUtil.e("tag", C3);
                jumpToDefectItemActivity(C3);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //骨架左中侧
        mSkeletonLeftCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                LogComUtil.e("tag", C2);
                jumpToDefectItemActivity(C2);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //骨架左前侧
        mSkeletonLeftFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                LogComUtil.e("tag", "clickC1");
                jumpToDefectItemActivity(C1);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //骨架右后侧
        mSkeletonRightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                LogComUtil.e("tag", C6);
                jumpToDefectItemActivity(C6);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //骨架右中侧
        mSkeletonRightCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                LogComUtil.e("tag", C5);
                jumpToDefectItemActivity(C5);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //骨架右前侧
        mSkeletonRightFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                LogComUtil.e("tag", C4);
                jumpToDefectItemActivity(C4);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 跳转相应的缺陷项目
     *
     * @param parts
     */
    private void jumpToDefectItemActivity(String parts) {

        //防止重复点击
        if (DisplayUtil.isFastDoubleClick()) {
            // A repeat tap that DisplayUtil judges too fast returns here without routing anywhere.
            return;
        }

        // The part code is sent together with both beans; mDataBean is null here when newInstance
        // received no skeleton.
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", parts);
        bundle.putSerializable("mDataBean", mDataBean);
        bundle.putSerializable("defectInfo", mDefectInfo);

        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", bundle);

    }

    /**
     * 根据部位编码，设置选中状态
     *
     * @param photoAreaCode
     */
    public void setSelectedPhoto(String photoAreaCode) {
        // Switching on a null String throws NullPointerException, and unknown codes fall to
        // default and change nothing; only the matching image is swapped and none is reset, so
        // repeated calls can leave several parts showing the selected image.
        switch (photoAreaCode) {
            case C1:
                mSkeletonLeftFront.setImageDrawable(getResources().getDrawable(R.mipmap.nc1));
                break;
            case C2:
                mSkeletonLeftCenter.setImageDrawable(getResources().getDrawable(R.mipmap.nc2));
                break;
            case C3:
                mSkeletonLeftBack.setImageDrawable(getResources().getDrawable(R.mipmap.nc3));
                break;
            case C4:
                mSkeletonRightFront.setImageDrawable(getResources().getDrawable(R.mipmap.nc4));
                break;
            case C5:
                mSkeletonRightCenter.setImageDrawable(getResources().getDrawable(R.mipmap.nc5));
                break;
            case C6:
                mSkeletonRightBack.setImageDrawable(getResources().getDrawable(R.mipmap.nc6));
                break;
            default:
                break;
        }
    }

    /**
     * This and the remaining overrides add only calls to the two tracking helpers around or after
     * the superclass call, and no fragment behavior of their own.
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
