/*
 * A page of a paged inspection flow that shows one inspection point's questions, read from the
 * fragment arguments, in a recycler list. init binds the views, reads the arguments, gets its
 * observer from the host activity and registers on the event bus. reCover then builds the list and
 * sets the back and next buttons for this page. The next and back clicks block moving on while the
 * neighbouring point's large photo is uploading. They also log the step, then go through
 * sendNextStep, which validates the point, starts its upload and hands the target page to the
 * observer.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultidefectChangeListener;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.AppearanceRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class AppearanceFragment extends Fragment implements MultidefectChangeListener {
    /**
     * Page index and page count, both read from the arguments; position 0 is the first page and
     * total - 1 the last.
     */
    public int total = 0, position = 0;
    @BindView(R.id.cloud_detection_entry_sv)
    CloudScrollView cloud_detection_entry_sv;
    @BindView(R.id.defect_detection_item_xr)
    XRecyclerView defect_detection_item_xr;//每页的评定项的容器
    @BindView(R.id.ll_myProgressBar)
    RelativeLayout llMyProgressBar;
    @BindView(R.id.defect_reject_message_layout)
    RelativeLayout defect_reject_message_layout;
    @BindView(R.id.defect_reject_suggest)
    TextView defect_reject_suggest;
    @BindView(R.id.defect_reject_remark)
    TextView defect_reject_remark;
    @BindView(R.id.cancelrl)
    RelativeLayout cancelrl;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.doneBtn)
    TextView doneBtn;
    @BindView(R.id.btnlay)
    LinearLayout btnlay;
    /**
     * Holds the binding made in init; it is the one released in onDestroyView.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    String reportcode = "";
    View view;
    private AppearanceRecyclerViewAdapter garageListAdapter;
    public AccidentDefecterBean.DataBean item;
    SocialDetectionPhotoModel model;
    public AccidentDefecterBean bigData;
    String type = "";
    boolean fromPreview = false;//这个标志位，用于判断是否是预览进来的
    String rejectRemark;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        init(inflater);
        unbinder1 = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Order matters here: views must be bound before reCover, setListener and the panel code touch
     * them, and arguments must be read before reCover uses item and type.
     */
    private void init(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is used without a null check, so the fragment must be created with these
        // keys set.
        position = getArguments().getInt("appearance_position");
        total = getArguments().getInt("appearance_total");
        item = (AccidentDefecterBean.DataBean) getArguments().getSerializable("appearance_item");
        bigData = (AccidentDefecterBean) getArguments().getSerializable("appearanceBigData");
        reportcode = getArguments().getString("reportcode");
        type = getArguments().getString("type");
        fromPreview = getArguments().getBoolean("fromPreview");
        rejectRemark = getArguments().getString("appearance_rejectRemark");
        // The host activity must implement AccidentMultiEditObserver, or this cast throws a
        // ClassCastException.
        setObserver((AccidentMultiEditObserver) getActivity());
        // Registration is matched by the unregister in onDestroyView; onEvent receives the bus
        // events.
        RxBus2.get().register(this);
        model = new SocialDetectionPhotoModel();
        reCover();
        setListener();
        // Only when type is exactly "2" is the panel shown, with a fixed label and rejectRemark;
        // any other or empty type hides it.
        if (!TextUtils.isEmpty(type) && type.equals("2")) {
            defect_reject_message_layout.setVisibility(View.VISIBLE);
            defect_reject_suggest.setText("驳回意见：整单驳回");
            defect_reject_remark.setText(rejectRemark);
            // An empty or null remark hides just its text view, so the fixed label still shows.
            if (TextUtils.isEmpty(rejectRemark)) {
                defect_reject_remark.setVisibility(View.GONE);
            }
        } else {
            defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the back row on the first page; with position 0 the user can only go forward.
     */
    private void setToolState() {

        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list only for event type 115 aimed at this page's position; other pages ignore
     * it.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event.EventType == 115) {
            if (event.position == position) {
                reCover();
            }
        }
    }

    /**
     * Example: total 6 and position 5 gives the last-page label "确定"; positions 0 to 4 get the
     * next-part label. The click handlers test for this label to detect the last page.
     */
    private void setNextButton() {
        if (position == total - 1) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }

    private void setListener() {
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A fast repeat click is dropped; each early return still calls the exit and click
                // tracking calls so every enter is paired.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!doneBtn.getText().equals("确定")) {//大图上传中时不允许进入下一步
                    // Upload state is checked only when this page's report code matches the one
                    // the upload helper holds.
                    if (bigData != null && reportcode.equals(AppearanceUploadUtils.getInstance().getReportCode())) {
                        // Example: at position 2 the point code at index 3 is looked up, the page
                        // the user would move to.
                        String pointCode = bigData.getData().get(position + 1).getPointCode();
                        UploadStatus status = AppearanceUploadUtils.getInstance().getBigUploadStatus(pointCode);
                        if (status.equals(UploadStatus.UPLOADING)) {
                            Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                }
                // Logs the move with the target position (position + 1) and this page's point code
                // before navigating.
                HashMap<String, String> map = new HashMap<>();
                map.put("position", String.valueOf(position + 1));
                map.put("item_data_pointCode", item.getPointCode());
                map.put("reportCode", reportcode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_ASPECT_NEXT", map);
                // Passes the target page and the current page; sendNextStep may still refuse if
                // validation fails.
                sendNextStep(position + 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // On the last page this check is skipped, so the previous point's upload state is
                // not looked at.
                if (!doneBtn.getText().equals("确定")) {
                    if (bigData != null && reportcode.equals(AppearanceUploadUtils.getInstance().getReportCode())) {
                        // The back row is hidden at position 0, so the index here is at least 0 in
                        // normal use.
                        String pointCode = bigData.getData().get(position - 1).getPointCode();
                        UploadStatus status = AppearanceUploadUtils.getInstance().getBigUploadStatus(pointCode);
                        if (status.equals(UploadStatus.UPLOADING)) {
                            Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("position", String.valueOf(position - 1));
                map.put("item_data_pointCode", item.getPointCode());
                map.put("reportCode", reportcode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_ASPECT_PREVIOUS", map);

                // Example: with total 6, going back from position 5 stores "yes" under this
                // preference key.
                if (position == total - 1) {
                    SharedPrefersUtils.putValue(getActivity(), "appearance_six_index_click_up", "yes");
                }
                // Going back uses the same sendNextStep path as going forward, so the current
                // point is validated and uploaded before leaving.
                sendNextStep(position - 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Set once in init from the host activity; sendNextStep and sendLastStep forward to it.
     */
    AccidentMultiEditObserver observer;

    public void setObserver(AccidentMultiEditObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // The list is rebuilt on every resume, so changes to item made while paused are shown.
        reCover();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(AppearanceFragment.this);
    }

    /**
     * Rebuilds the layout manager and a new adapter from item's questions each time; it runs from
     * init, onResume and onEvent. It also re-enables doneBtn and refreshes the back row and the
     * next label.
     */
    public void reCover() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(layoutManager);
        defect_detection_item_xr.setHasFixedSize(true);
        // Refresh and load-more are both turned off just below, so these style values do not
        // affect scrolling.
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        garageListAdapter = new AppearanceRecyclerViewAdapter(getActivity(), item.getQuestions(), item.getPointCode(), type, reportcode);
        // Nested scrolling is off so that the outer CloudScrollView does the scrolling.
        defect_detection_item_xr.setNestedScrollingEnabled(false);
        defect_detection_item_xr.setAdapter(garageListAdapter);
        doneBtn.setEnabled(true);
        setToolState();
        setNextButton();
    }


    /**
     * 通过反射将 mChildFragmentManager 置空
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Reaches the platform Fragment's private field by name; if the field is missing or
            // blocked, onDetach throws a RuntimeException.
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
        // Unregisters only if registered, so a view destroyed without registering does not fail
        // here.
        if (RxBus2.get().hasRegistered(this))
            RxBus2.get().unregister(this);
        // A second unbind on the same binding would throw, so this must run once per bind.
        unbinder.unbind();
    }

    @Override
    public void sendNextStep(final int position, final int appearancePosition, final AccidentDefecterBean.DataBean item) {
        // If the upload helper rejects the point's answers, nothing happens: no upload, no scroll,
        // no page change.
        if (!AppearanceUploadUtils.getInstance().isCheck(item.getPointCode(), type, reportcode, item, bigData)) {
            return;
        }
        // Starts the point's upload, resets the scroll to the top for the next page, then lets the
        // observer switch to position.
        AppearanceUploadUtils.getInstance().doUpload(item.getPointCode(), fromPreview);
        cloud_detection_entry_sv.scrollTo(0, 0);
        observer.OnsendNextStep(position, appearancePosition, item);
    }

    /**
     * For each question, an unchecked answer whose code starts with E_ checks the answer just
     * before it if that one starts with N_. Example: answers [N_x, E_x] with E_x at 0 give N_x
     * checked 1. Nothing changes when there are no questions.
     */
    public void setAllTrue() {
        if (item.getQuestions() == null || item.getQuestions().size() <= 0) {//没有数据时不处理
            return;
        }
        for (AccidentDefecterBean.DataBean.QuestionsBean bean : item.getQuestions()) {
            for (int i = 0; i < bean.getAnswers().size(); i++) {//E_ 项未选中时，选中其前一个 N_ 项
                if (bean.getAnswers().get(i).getAnswerCode().startsWith("E_")) {
                    if (bean.getAnswers().get(i).getChecked() == 0) {
                        // The answer at index 0 has no earlier answer, so an E_ code there is
                        // skipped.
                        if (i > 0) {
                            if (bean.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                                bean.getAnswers().get(i - 1).setChecked(1);
                            }
                        }
                    }
                }
            }
        }
        // The adapter is null until reCover has run; the data is still changed in item either way.
        if (garageListAdapter != null) {

            garageListAdapter.updateData(item.getQuestions());
        }

    }

    @Override
    public void sendLastStep(int position, int appearancePosition, AccidentDefecterBean.DataBean item) {
        // Passes the call to the observer unchanged, with no validation or upload.
        observer.OnsendLastStep(position, appearancePosition, item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview", "ondestory:");

    }


    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // hidden为true这个Fragment不显示，反之显示
        FragmentTrackHelper.trackOnHiddenChanged(AppearanceFragment.this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(AppearanceFragment.this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to both tracking helpers after the platform handling.
        FragmentTrackHelper.trackFragmentPause(AppearanceFragment.this);
        SensorsDataAutoTrackHelper.trackFragmentPause(AppearanceFragment.this);
    }

	
    @Override
    public void onStart() {
        // The start call is wrapped by begin and end tracking calls around the platform handling.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Forwards the created view to both tracking helpers.
        FragmentTrackHelper.onFragmentViewCreated(AppearanceFragment.this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(AppearanceFragment.this, view, savedInstanceState);
    }

    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards the visibility hint to both tracking helpers after the platform handling.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(AppearanceFragment.this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(AppearanceFragment.this, isVisibleToUser);
    }
}
