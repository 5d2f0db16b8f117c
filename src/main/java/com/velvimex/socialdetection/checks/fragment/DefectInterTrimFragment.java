/*
 * Shows a car-interior diagram made of thirteen tappable image areas, each tied to an area code
 * from B1 to B13, and opens the defect-item screen for the area that was tapped. A factory method
 * stores the passed interior data in the arguments. onCreateView then binds the views, reads that
 * data and the hosting activity's defect data in initData, highlights the matching area, and
 * attaches the click listeners. Each click hands the area code and both data objects to a routed
 * screen. Besides calling super, the remaining lifecycle overrides only forward events to two
 * tracking libraries.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.activity.AddDefectTagActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

/**
 * The fragment's only state is the two data objects and the view references, and the views are
 * usable only after ButterKnife binds them in onCreateView.
 */
@NBSInstrumented
public class DefectInterTrimFragment extends Fragment {
    /**
     * Interior data passed in through newInstance and read back from the arguments in initData. It
     * is null when newInstance got null, and it is forwarded unchanged to the next screen.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;
    /**
     * Defect data taken from the hosting AddDefectTagActivity. The area code of its first interior
     * entry decides which area is drawn as selected, and initData may set that code to an empty
     * string.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;

    /**
     * The click listeners and setSelectedPhoto use the same area codes, so a tap and the selected
     * image refer to the same view. For example, mLeftBackDoor sends B9, and B9 also turns
     * mLeftBackDoor to image nb9.
     */
    private static final String B1 = "B1";
    private static final String B2 = "B2";
    private static final String B3 = "B3";
    private static final String B4 = "B4";
    private static final String B5 = "B5";
    private static final String B6 = "B6";
    private static final String B7 = "B7";
    private static final String B8 = "B8";
    private static final String B9 = "B9";
    private static final String B10 = "B10";
    private static final String B11 = "B11";
    private static final String B12 = "B12";
    private static final String B13 = "B13";

    /**
     * The generated binding class fills these from the inflated layout, and each of the thirteen
     * views stays null until ButterKnife.bind runs.
     */
    @BindView(R2.id.instrument_desk)
    ImageView mInstrumentDesk;
    @BindView(R2.id.stall)
    ImageView mStall;
    @BindView(R2.id.left_front_seat)
    ImageView mLeftFrontSeat;
    @BindView(R2.id.right_front_seat)
    ImageView mRightFrontSeat;
    @BindView(R2.id.left_front_door)
    ImageView mLeftFrontDoor;
    @BindView(R2.id.left_back_door)
    ImageView mLeftBackDoor;
    @BindView(R2.id.right_front_door)
    ImageView mRightFrontDoor;
    @BindView(R2.id.right_back_door)
    ImageView mRightBackDoor;
    @BindView(R2.id.trim_car_top)
    ImageView mTrimCarTop;
    @BindView(R2.id.inter_trim_trunk)
    ImageView mInterTrimTrunk;
    @BindView(R2.id.back_seat_left)
    ImageView mBackSeatLeft;
    @BindView(R2.id.back_seat_right)
    ImageView mBackSeatRight;
    @BindView(R2.id.back_seat_third)
    ImageView mBackSeatThird;

    /**
     * Always sets an arguments bundle, so getArguments in initData is non-null. A null bean leaves
     * the "interior" key absent, and reading it back later gives null.
     */
    public static DefectInterTrimFragment newInstance(CloudAddDefectDataBean.DataBean mDataBean) {
        DefectInterTrimFragment interTrimFragment = new DefectInterTrimFragment();
        Bundle bundle = new Bundle();
        if (mDataBean != null) {
            bundle.putSerializable("interior", mDataBean);
        }
        interTrimFragment.setArguments(bundle);
        return interTrimFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Binding happens before initData and setListener because both of them touch the bound
        // image views; if they ran earlier, they would hit null fields.
        View view = inflater.inflate(R.layout.check_fragment_defect_inter_trim, null);
        // Injects this fragment's router-annotated fields before the views are set up.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this, view);
        initData();
        setListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void initData() {
        // Reads back what newInstance stored, or null when no bean was passed.
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("interior");
        // Requires the fragment to be hosted by AddDefectTagActivity; any other host makes this
        // cast throw ClassCastException.
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();
        // If the activity's data has appearance entries, nothing is highlighted. Instead, the
        // first interior entry's area code is set to an empty string, as long as the passed bean's
        // interior list has at least one entry.
        if (mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {
            if (mDataBean != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0) {
                for (CloudAddDefectDataBean.DataBean.InteriorBean value : mDataBean.getInterior()) {
                    mDefectInfo.getInterior().get(0).setPhotoAreaCode("");
                }
            }
        } else if (mDataBean != null && mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0) {
            // Highlights the passed area whose code equals the activity's first interior code. For
            // example, a stored code of B12 matches an entry B12, and that draws nb12 on
            // mTrimCarTop. Each entry's code must be non-null, or equals throws.
            for (CloudAddDefectDataBean.DataBean.InteriorBean bean : mDataBean.getInterior()) {
                if (bean.getPhotoAreaCode().equals(mDefectInfo.getInterior().get(0).getPhotoAreaCode())) {
                    setSelectedPhoto(bean.getPhotoAreaCode());
                }
            }
        }

    }

    /**
     * Attaches one listener per area view. Each listener wraps the jump between the two
     * performance-tracking click hooks and then reports the click to the analytics helper, so a
     * tap is recorded even when the jump is skipped as a double click.
     */
    private void setListener() {
        mInstrumentDesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B1);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mStall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B2);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLeftFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B3);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The listeners are registered in a different order from the code numbering, but each view
        // still sends its own code; for example, mLeftBackDoor sends B9 and mLeftFrontDoor sends
        // B8.
        mLeftBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B9);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRightFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B4);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLeftFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B8);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRightFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B10);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRightBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B11);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTrimCarTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B12);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mInterTrimTrunk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B13);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBackSeatLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B5);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBackSeatRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B6);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBackSeatThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpToDefectItemActivity(B7);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Opens the defect-item screen for one area. It passes the area code under "photoArea"
     * together with both data objects, and those are sent even when they are null.
     */
    private void jumpToDefectItemActivity(String photoAreaCode) {
        // Drops a tap that follows the previous one too quickly, so a double tap opens the screen
        // only once.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", photoAreaCode);
        bundle.putSerializable("mDataBean", mDataBean);
        bundle.putSerializable("defectInfo",mDefectInfo);
        Activity activity = getActivity();
        IntentUtil.aRouterIntent(activity, "/cloudcheck/add_defect_item", bundle);
    }

    /**
     * 将对应照片区域的图片切换为已选中状态
     *
     * @param photoAreaCode
     */
    public void setSelectedPhoto(String photoAreaCode) {
        // Swaps the area's image for its selected variant, nb1 to nb13. A code that matches no
        // case changes nothing, while a null code makes the string switch throw
        // NullPointerException. The views must already be bound.
        switch (photoAreaCode) {
            case B1:
                mInstrumentDesk.setImageDrawable(getResources().getDrawable(R.mipmap.nb1));
                break;
            case B2:
                mStall.setImageDrawable(getResources().getDrawable(R.mipmap.nb2));
                break;
            case B3:
                mLeftFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb3));
                break;
            case B9:
                mLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb9));
                break;
            case B4:
                mRightFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb4));
                break;
            case B8:
                mLeftFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb8));
                break;
            case B10:
                mRightFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb10));
                break;
            case B11:
                mRightBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb11));
                break;
            case B12:
                mTrimCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.nb12));
                break;
            case B13:
                mInterTrimTrunk.setImageDrawable(getResources().getDrawable(R.mipmap.nb13));
                break;
            case B5:
                mBackSeatLeft.setImageDrawable(getResources().getDrawable(R.mipmap.nb5));
                break;
            case B6:
                mBackSeatRight.setImageDrawable(getResources().getDrawable(R.mipmap.nb6));
                break;
            case B7:
                mBackSeatThird.setImageDrawable(getResources().getDrawable(R.mipmap.nb7));
                break;
        }
    }

    /**
     * Besides the super call, forwards visibility changes to both tracking helpers; onPause and
     * the later overrides follow the same pattern.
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

    /**
     * Begin and end hooks bracket super.onResume so the performance session can time it, and the
     * analytics resume event is sent afterwards.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Uses the same bracketing as onResume to time super.onStart; only the performance library
     * tracks the start.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Reports the created view to both trackers after the framework's own handling.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Passes every change in the visibility hint to both trackers after storing it through super.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
