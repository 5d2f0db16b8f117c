/*
 * Shows a car outline made of fourteen tappable image views, each tied to a string area code from
 * A1 to A15; there is no A9. When the view is created, the area list comes from the fragment
 * arguments and the existing defect record comes from the host activity. If the record's first
 * appearance entry has an area code that is also in the argument list, that area's view gets its
 * own drawable. Tapping any area opens the add-defect-item route and passes that area's code
 * together with both data objects. The remaining lifecycle overrides call super and report to
 * instrumentation and tracking helpers.
 */
package com.velvimex.socialdetection.checks.fragment;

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
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.activity.AddDefectTagActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class DefectAppearanceFragment extends Fragment {


    public static final String TAG = DefectAppearanceFragment.class.getSimpleName();

    /**
     * These fields stay null until ButterKnife.bind runs in onCreateView, which fills them through
     * DefectAppearanceFragment_ViewBinding; every listed id must exist in the inflated layout or
     * binding fails.
     */
    @BindView(R.id.front_window)
    ImageView mFrontWindow;
    @BindView(R.id.car_front_protect)
    ImageView mFrontProtect;
    @BindView(R.id.car_front)
    ImageView mCarFront;
    @BindView(R.id.car_front_left)
    ImageView mCarFrontLeft;
    @BindView(R.id.car_front_right)
    ImageView mCarFrontRight;
    /**
     * The four door fields are TransNotClickImageView and the binding class casts to that type, so
     * the layout must declare these ids with that class, while the other areas only need
     * ImageView.
     */
    @BindView(R.id.car_door_left_1)
    TransNotClickImageView mCarDoorLeft;
    @BindView(R.id.car_door_left_2)
    TransNotClickImageView mCarLeftBackDoor;
    @BindView(R.id.car_door_right_1)
    TransNotClickImageView mCarDoorRight;
    @BindView(R.id.car_door_right_2)
    TransNotClickImageView mCarRightBackDoor;
    @BindView(R.id.car_back_left)
    ImageView mCarBackLeft;
    @BindView(R.id.car_back_right)
    ImageView mCarBackRight;
    @BindView(R.id.car_bottom)
    ImageView mCarBottom;
    @BindView(R.id.car_back_protect)
    ImageView mBackProtect;
    @BindView(R.id.tv1)
    ImageView mCarTop;
    /**
     * Existing defect record taken from the host activity in initView; only its first appearance
     * entry decides which area is redrawn, and the whole object is forwarded on every area tap.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;

    /**
     * A null dataBean still gives a non-null, empty arguments bundle, so initView can read
     * getArguments without a check; it then gets a null mDataBean and skips the redraw step.
     */
    public static DefectAppearanceFragment newInstance(CloudAddDefectDataBean.DataBean dataBean) {
        DefectAppearanceFragment fragment = new DefectAppearanceFragment();
        Bundle bundle = new Bundle();
        if (dataBean != null) {
            bundle.putSerializable("appearance", dataBean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end session calls bracket all view creation work, so inflation, binding
        // and setup are measured as one span.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // With a null root the inflated view is not attached here; the framework attaches the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.check_fragment_defect_appearance, null);
        ARouter.getInstance().inject(this);
        // Binding must come before initView and setListener, since both dereference the bound
        // image fields.
        ButterKnife.bind(this, view);
        initView();
        setListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Area codes shared by the redraw switch and the click listeners, with one view per code in
     * both places; there is no A9, so an A9 code leaves every view unchanged.
     */
    private static final String A1 = "A1";
    private static final String A2 = "A2";
    private static final String A3 = "A3";
    private static final String A4 = "A4";
    private static final String A5 = "A5";
    private static final String A6 = "A6";
    private static final String A7 = "A7";
    private static final String A8 = "A8";
    private static final String A10 = "A10";
    private static final String A11 = "A11";
    private static final String A12 = "A12";
    private static final String A13 = "A13";
    private static final String A14 = "A14";
    private static final String A15 = "A15";
    /**
     * Area list read from the arguments bundle under the appearance key; null when newInstance
     * received null.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;

    /**
     * Reads both data objects, then compares each entry of mDataBean's appearance list against
     * only the first entry of the existing record. Example: if the record's first entry has code
     * A5 and the argument list holds an A5 entry, setSelectedPhoto(A5) puts the na5 drawable on
     * mFrontProtect. The cast requires the host activity to be AddDefectTagActivity.
     */
    private void initView() {
        Bundle bundle = getArguments();
        mDataBean = (CloudAddDefectDataBean.DataBean) bundle.getSerializable("appearance");
        //已有瑕疵集合
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();
        // All guards must pass before any comparison: both objects present and the existing
        // appearance list non-empty; otherwise every area keeps its layout image.
        if (mDataBean != null && mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : mDataBean.getAppearance()) {
                // Duplicate codes in the argument list call setSelectedPhoto again with the same
                // code and set the same drawable, so the result does not change.
                if (appearanceBean.getPhotoAreaCode()
                        .equals(mDefectInfo.getAppearance().get(0).getPhotoAreaCode())) {
                    setSelectedPhoto(appearanceBean.getPhotoAreaCode());
                }
            }
        }
    }

    /**
     * Swaps the image of exactly one view per known code for its matching na drawable; codes
     * outside A1 to A15, and A9, reach default and change nothing. Only images change here, not
     * click handlers.
     */
    private void setSelectedPhoto(String ereaCode) {
        switch (ereaCode) {
            case A1:
                mCarFrontLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na1));
                break;
            case A2:
                mCarDoorLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na2));
                break;
            case A3:
                mCarLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.na3));
                break;
            case A4:
                mCarBackLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na4));
                break;
            case A5:
                mFrontProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na5));
                break;
            case A6:
                mCarFront.setImageDrawable(getResources().getDrawable(R.mipmap.na6));
                break;
            case A7:
                mFrontWindow.setImageDrawable(getResources().getDrawable(R.mipmap.na7));
                break;
            case A8:
                mCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.na8));
                break;
            case A10:
                mCarBottom.setImageDrawable(getResources().getDrawable(R.mipmap.na10));
                break;
            case A11:
                mBackProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na11));
                break;
            case A12:
                mCarFrontRight.setImageDrawable(getResources().getDrawable(R.mipmap.na12));
                break;
            case A13:
                mCarDoorRight.setImageDrawable(getResources().getDrawable(R.mipmap.na13));
                break;
            case A14:
                mCarRightBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.na14));
                break;
            case A15:
                mCarBackRight.setImageDrawable(getResources().getDrawable(R.mipmap.na15));
                break;
            default:
                break;

        }

    }

    /**
     * Gives each area view its own listener with a fixed code; the code-to-view pairs match the
     * switch in setSelectedPhoto, so a tap on a redrawn view sends that same code.
     */
    private void setListener() {
        mFrontWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler runs the jump between the instrumentation enter and exit calls,
                // then reports the click to the tracking helper.
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A7);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mFrontProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A5);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A6);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarFrontRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A12);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A4);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarFrontLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A1);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarDoorLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A2);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarLeftBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A3);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarDoorRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A13);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarRightBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A14);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarBackRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A15);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A10);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mBackProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A11);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCarTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                jumpToDefectItemActivity(A8);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Builds the extras for the add-defect-item route: the tapped area code under photoArea, plus
     * the existing record and the argument data, either of which may be null. A tap that
     * DisplayUtil reports as a fast double click returns before anything is built, so rapid taps
     * open the route once.
     */
    private void jumpToDefectItemActivity(String check) {
        if (DisplayUtil.isFastDoubleClick()){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", check);
        bundle.putSerializable("defectInfo", mDefectInfo);
        //mDataBean 为 Bundle bundle = getArguments(); 的信息
        bundle.putSerializable("mDataBean", mDataBean);
        // Navigation goes through IntentUtil with the host activity as context; the path must
        // match the route the target screen registers with ARouter.
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", bundle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each tracking override calls super first and then notifies both helpers with the same
        // arguments.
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
        // super.onResume sits between the session begin and end calls, so the measured span covers
        // the framework's resume work; the tracking helper runs after it.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        // Same bracketing as onResume, applied to the start step.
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
        // Visibility hint changes are passed on unchanged to both helpers after super handles
        // them.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
