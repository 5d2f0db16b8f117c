/*
 * Shows one part's list of defect questions in a recycler view, with a cancel row and a next or
 * confirm button, as one step among total parts. Callers set the public fields item, position,
 * total, type, reportcode, rejectRemark and fromPreview before the view is created. init then
 * binds the views, takes the host activity as its FireMultiEditObserver, registers with RxBus2 and
 * builds the list through reCover. reCover rebuilds the adapter from item.data on creation, on
 * every resume and on a matching JsMyBackEvent. The done button passes the current state to
 * FireUploadUtils and closes the activity when that check returns true.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireDefectChangeListener;
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireMultiEditObserver;
import com.velvimex.socialdetection.checks.adapter.FireDefectItemRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.FireUploadUtils;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

@NBSInstrumented
public class FireFragment extends Fragment implements FireDefectChangeListener {
    @BindView(R2.id.cancelrl)
    RelativeLayout cancelrl;
    @BindView(R2.id.done)
    TextView doneBtn;
    @BindView(R2.id.llMyProgressBar)
    RelativeLayout llMyProgressBar;
    @BindView(R2.id.defect_detection_item_xr)
    XRecyclerView defect_detection_item_xr;
    @BindView(R2.id.fire_defect_reject_message_layout)
    RelativeLayout fire_defect_reject_message_layout;
    @BindView(R2.id.fire_defect_reject_suggest)
    TextView fire_defect_reject_suggest;
    @BindView(R2.id.fire_defect_reject_remark)
    TextView fire_defect_reject_remark;

    /**
     * Position 0 hides the cancel row, and position equal to total - 1 labels the done button as
     * confirm.
     */
    public int total = 0;
    /**
     * Must be non-null before onCreateView, because reCover reads item.data without a guard.
     */
    public FireDefecterBean item;

    public int position = 0;
    private FireDefectItemRecyclerViewAdapter garageListAdapter;
    View view;

    /**
     * unbinder comes from the bind in init and is released in onDestroyView; unbinder1 holds the
     * second bind made in onCreateView.
     */
    Unbinder unbinder, unbinder1;
    public String reportcode = "";
    public boolean fromPreview = false;
    SocialDetectionPhotoModel model;
    public String type = "", rejectRemark;
    @BindView(R2.id.cancel)
    TextView cancelBtn;
    @BindView(R2.id.btnlay)
    LinearLayout btnlay;

    /**
     * Set from the host activity in init; sendLastStep calls through it, so it is null until the
     * view has been created.
     */
    FireMultiEditObserver observer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // init inflates into the view field and binds it; the local variable below only returns
        // that field.
        init(inflater);
        unbinder1 = ButterKnife.bind(this, view);
        View view = this.view;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }


    private void init(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.app_fragment_defecter_item, null);

        unbinder = ButterKnife.bind(this, view);
        // Throws ClassCastException unless the host activity implements FireMultiEditObserver.
        setObserver((FireMultiEditObserver) getActivity());
        RxBus2.get().register(this);
        model = new SocialDetectionPhotoModel();
        // reCover runs here and again in onResume, so the adapter is built twice on first display.
        reCover();
        setToolState();
        setNextButton();
        setListener();
        // Only type "2" shows the rejection panel, with fixed whole-order rejection text and
        // rejectRemark below it, and an empty remark hides just the remark line; any other type,
        // including empty, hides the whole panel.
        if (!TextUtils.isEmpty(type) && type.equals("2")) {
            fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
            fire_defect_reject_suggest.setText("驳回意见：整单驳回");
            fire_defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                fire_defect_reject_remark.setVisibility(View.GONE);
            }
        } else {
            fire_defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    private void setToolState() {
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    public void onEvent(JsMyBackEvent event) {
        // Only events of type 114 whose position equals this fragment's position rebuild the list;
        // all others are ignored.
        if (event.EventType == 114) {
            if (event.position == position) {
                reCover();
            }
        }
    }

    private void setNextButton() {
        // Example: with total 3, "确定" appears only at position 2 and "下一部位" at positions 0 and 1;
        // with total 0, only position -1 would match.
        if (position == total - 1) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }


    private void setListener() {
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The activity closes only when FireUploadUtils accepts the current type, report
                // code, item and preview flag; otherwise the page stays open.
                if (FireUploadUtils.getInstance().isCheck(type, reportcode, item, fromPreview)) {
                    getActivity().finish();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    public void setObserver(FireMultiEditObserver observer) {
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

    public void reCover() {

        // A new layout manager and adapter replace the previous ones on each call, while the data
        // always comes from item.data.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(layoutManager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh and load-more are both off, so the list shows item.data exactly as
        // given.
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        garageListAdapter = new FireDefectItemRecyclerViewAdapter(getActivity(), item.data, type, reportcode);
        defect_detection_item_xr.setNestedScrollingEnabled(false);
        defect_detection_item_xr.setAdapter(garageListAdapter);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the platform Fragment's private mChildFragmentManager by reflection after
            // detach; if the field is missing or inaccessible, the exception is rethrown as a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only if registered, matching the registration in init, then releases the
        // binding made in init.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview", "ondestory:       ");
    }

    private boolean isFastMaxDrop() {
        // Returns true when called within 1000 ms of the previous call; lastClickTime is updated
        // on both paths, so calls at 0, 600 and 1200 ms are all rejected after the first, because
        // each gap is 600 ms.
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = current;
            return true;
        }
        lastClickTime = current;
        return false;
    }

    private long lastClickTime;


    @Override
    public void sendNextStep(int nextposition, int currentposition, FireDefecterBean item) {
        if (isFastMaxDrop()) {
            return;
        }


    }

    public void setAllTrue() {
        // For each question, any unchecked answer whose code starts with "E_" marks the answer
        // just before it as checked if that answer's code starts with "N_"; e.g. [N_a unchecked,
        // E_a unchecked] ends with N_a checked, and an "E_" answer at index 0 has no predecessor
        // and is skipped.
        if (item.data != null && item.data.size() > 0) {
            for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : item.data) {
                for (int i = 0; i < questionsBean.getAnswers().size(); i++) {
                    if (questionsBean.getAnswers().get(i).getAnswerCode().startsWith("E_")) {
                        if (questionsBean.getAnswers().get(i).getChecked() == 0) {
                            if (i > 0) {
                                if (questionsBean.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                                    questionsBean.getAnswers().get(i - 1).setChecked(1);
                                }
                            }
                        }
                    }
                }
            }
            // The adapter is refreshed only when the list had entries and reCover has already
            // created the adapter.
            if (garageListAdapter != null) {
                garageListAdapter.updateData(item.data);
            }
        }
    }


    @Override
    public void sendLastStep(int lastposition, int currentposition, FireDefecterBean item) {
        // Forwards the arguments unchanged to the host observer set in init.
        observer.OnsendLastStep(lastposition, currentposition, item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This and the later overrides only add tracking-helper calls around or after the
        // superclass call.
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
