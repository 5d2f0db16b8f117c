/*
 * Fragment that shows one interior inspection part, a DataBean of questions, out of a sequence of
 * total parts, with a previous button and a next/confirm button. Its arguments supply the part,
 * the whole report data, its position, a report code and a type. init binds the views, registers
 * on RxBus2 and calls reCover, which rebuilds the question list and the button states; reCover
 * runs again on resume and on a matching bus event. Both buttons go through sendNextStep, where
 * InteriorUploadUtils validates and uploads the current part before the host activity, acting as
 * AccidentMultiEditObserver, is told to move. onDestroyView releases the bus registration and the
 * Butter Knife binding.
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
import com.velvimex.socialdetection.checks.adapter.InteriorItemRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * @desc 車況檢測内饰item
 */
@NBSInstrumented
public class InteriorFragment extends Fragment implements MultidefectChangeListener {

    /**
     * total is the number of parts and position is this fragment's zero-based index; both are read
     * from the arguments in init and decide which buttons show and which neighbour a click
     * targets.
     */
    public int total = 0;
    public int position = 0;
    @BindView(R.id.defect_detection_item_xr)
    XRecyclerView defect_detection_item_xr;
    @BindView(R.id.cloud_detection_entry_sv)
    CloudScrollView cloud_detection_entry_sv;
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
    LinearLayout btnlay; // 下一步等按钮所在布局
    /**
     * Recreated on every reCover call; setAllTrue updates whichever adapter is current and skips
     * the update if reCover has not run.
     */
    private InteriorItemRecyclerViewAdapter garageListAdapter;
    /**
     * A type of "2" turns on the whole-order rejection banner. reportcode is compared with the
     * code InteriorUploadUtils holds, to decide whether upload status applies to this report.
     */
    String reportcode = "";
    String type = "";
    boolean fromPreview = false;
    String rejectRemark;
    /**
     * bigData is the whole report and supplies the neighbouring part's pointCode; item is the part
     * this fragment shows and edits in place.
     */
    public AccidentDefecterBean bigData;
    public AccidentDefecterBean.DataBean item;

    /**
     * Host activity, set in init by casting getActivity(); a host that does not implement
     * AccidentMultiEditObserver fails there with ClassCastException.
     */
    AccidentMultiEditObserver observer;

    /**
     * unbinder is the binding released in onDestroyView; unbinder1 holds the second bind made in
     * onCreateView on the same view.
     */
    Unbinder unbinder;
    Unbinder unbinder1;

    View view;

    SocialDetectionPhotoModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        // init inflates the layout and does all setup, so view is non-null by the time it is bound
        // and returned.
        init(inflater);
        unbinder1 = ButterKnife.bind(this, view);
        
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void init(LayoutInflater inflater){
        // Inflated without a parent; the fragment framework attaches the returned view to its
        // container.
        view = inflater.inflate(R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null. Missing int and boolean keys read as 0 and false, and
        // missing string keys read as null.
        position = getArguments().getInt("interior_position");
        total = getArguments().getInt("interior_total");
        item = (AccidentDefecterBean.DataBean) getArguments()
                .getSerializable("interior_item");
        bigData = (AccidentDefecterBean) getArguments()
                .getSerializable("interiorBigData");
        reportcode = getArguments().getString("reportcode");
        type = getArguments().getString("type");
        fromPreview = getArguments().getBoolean("fromPreview");
        rejectRemark = getArguments().getString("interior_rejectRemark");
        setObserver((AccidentMultiEditObserver) getActivity());
        // Registration lets onEvent receive JsMyBackEvent posts; onDestroyView undoes it.
        RxBus2.get().register(this);
        model = new SocialDetectionPhotoModel();
        // reCover runs here and again in onResume, so on first display the list is built twice.
        reCover();
        setListener();
        //type为2时显示整单驳回栏
        if (!TextUtils.isEmpty(type) && type.equals("2")) {
            defect_reject_message_layout.setVisibility(View.VISIBLE);
            defect_reject_suggest.setText("驳回意见：整单驳回");
            defect_reject_remark.setText(rejectRemark);
            // An empty remark hides only the remark line; the banner and the fixed suggestion text
            // stay visible.
            if(TextUtils.isEmpty(rejectRemark))
                defect_reject_remark.setVisibility(View.GONE);
        } else {
            defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The previous-part row is hidden on the first part, so cancelBtn cannot be pressed at
     * position 0 and position - 1 never drops below zero.
     */
    private void setToolState() {
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only event type 116 aimed at this fragment's position rebuilds the list; fragments at other
     * positions ignore it.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event.EventType == 116 && event.position == position) {
            reCover();
        }
    }

    /**
     * With total 5, positions 0 to 3 show 下一部位 and position 4 shows 确定. Both click handlers test
     * this label to tell whether a next part exists.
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
                // A fast repeat click is dropped, but the tracking exit calls still run, so enter
                // and exit stay paired on every return path.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The second if is the body of the first. The upload check applies only when a
                // next part exists, bigData is present and InteriorUploadUtils is working on this
                // same report.
                if (!doneBtn.getText().equals("确定"))
                    if (bigData != null && reportcode.equals(InteriorUploadUtils.getInstance().getReportCode())) {
                        // The label is not 确定 here, so position + 1 is at most total - 1, which
                        // stays in range when bigData.getData() has total entries.
                        String pointCode = bigData.getData().get(position + 1).getPointCode();
                        // While the next part's photos are still uploading, the move is refused
                        // with a toast.
                        if (InteriorUploadUtils.getInstance().getBigUploadStatus(pointCode).equals(UploadStatus.UPLOADING)) {
                            Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                // The click is logged with the target index, this part's pointCode, the report
                // code and the app code before the move is tried, so the log is written even if
                // sendNextStep then refuses.
                HashMap<String, String> map = new HashMap<>();
                map.put("position", String.valueOf(position+1));
                map.put("item_data_pointCode", item.getPointCode());
                map.put("reportCode", reportcode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_INTERIOR_NEXT",map);
                sendNextStep(position + 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // This guard tests doneBtn's label, so on the last part the previous part's upload
                // check is skipped and the move goes ahead whatever the upload state.
                if (!doneBtn.getText().equals("确定"))
                    if (bigData != null && reportcode.equals(InteriorUploadUtils.getInstance().getReportCode())) {
                        // position - 1 is at least 0 here because cancelrl is hidden at position
                        // 0.
                        String pointCode = bigData.getData().get(position - 1).getPointCode();
                        if (InteriorUploadUtils.getInstance().getBigUploadStatus(pointCode).equals(UploadStatus.UPLOADING)) {
                            Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                HashMap<String, String> map = new HashMap<>();
                map.put("position", String.valueOf(position-1));
                map.put("item_data_pointCode", item.getPointCode());
                map.put("reportCode", reportcode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_INTERIOR_PREVIOUS",map);
                // Going back from the last part stores interior_six_index_click_up = "yes" in
                // shared preferences.
                if (position == total - 1) {
                    SharedPrefersUtils.putValue(getActivity(),"interior_six_index_click_up","yes");
                }
                // Moving back also goes through sendNextStep, so the current part must pass
                // isCheck before it can be left.
                sendNextStep(position - 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setObserver(AccidentMultiEditObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // The list is rebuilt from item each time the fragment resumes.
        reCover();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Each call makes a fresh vertical layout manager and a fresh adapter over item's questions,
     * with pull-to-refresh and load-more off. It then re-enables doneBtn and resets both button
     * rows from position and total.
     */
    public void reCover(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(manager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        garageListAdapter = new InteriorItemRecyclerViewAdapter(getActivity(), item.getQuestions(),
                item.getPointCode(), type, reportcode);
        defect_detection_item_xr.setNestedScrollingEnabled(false);
        defect_detection_item_xr.setAdapter(garageListAdapter);
        doneBtn.setEnabled(true);
        setToolState();
        setNextButton();
    }

    @Override
    public void onDetach() {
        // After detach, the platform Fragment's private mChildFragmentManager field is nulled by
        // reflection; if the field is missing or not accessible, the app fails with a
        // RuntimeException.
        super.onDetach();
        try {
            Field childFragmentManager =
                    Fragment.class.getDeclaredField("mChildFragmentManager");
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
        // The bus is unregistered only when registered. unbinder.unbind has no such check and
        // throws if the same binding is cleared twice.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        unbinder.unbind();
    }

    @Override
    public void sendNextStep(int nextposition, int currentposition,
            AccidentDefecterBean.DataBean item) {
        // isCheck validates the current part against type, report code and the full data; on false
        // nothing is uploaded and the host is not told to move.
        if (!InteriorUploadUtils.getInstance().isCheck(item.getPointCode(), type, reportcode, item, bigData)) {
            return;
        }
        // The current part's upload starts before the host navigates; fromPreview is passed
        // through unchanged.
        InteriorUploadUtils.getInstance().doUpload(item.getPointCode(),fromPreview);
        // This fragment's scroll view is reset to the top before the host switches parts.
        cloud_detection_entry_sv.scrollTo(0, 0);
        observer.OnsendNextStep(nextposition, currentposition, item);

    }

    /**
     * 未勾选的E_答案前若是N_答案，则将该N_答案勾选
     */
    public void setAllTrue() {
        // Example: answers [N_a, E_b unchecked] leave N_a checked. An E_ answer at index 0 has no
        // predecessor and is skipped, and a checked E_ changes nothing. The edits land on item's
        // own answer objects, and then the adapter gets the updated list.
        if (item.getQuestions() == null || item.getQuestions().size() <= 0)
            return;
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : item.getQuestions()) {
            for (int i = 0; i < questionsBean.getAnswers().size(); i++) {
                if (questionsBean.getAnswers().get(i).getAnswerCode().startsWith("E_") && questionsBean.getAnswers().get(i).getChecked() == 0) {
                    if (i > 0) {
                        if (questionsBean.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                            questionsBean.getAnswers().get(i - 1).setChecked(1);
                        }
                    }
                }
            }
        }
        if (garageListAdapter != null)
            garageListAdapter.updateData(item.getQuestions());
    }

    @Override
    public void sendLastStep(int lastposition, int currentposition,
            AccidentDefecterBean.DataBean item) {
        // Forwards straight to the host without the isCheck or the upload that sendNextStep does.
        observer.OnsendLastStep(lastposition, currentposition, item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview", "ondestory:");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility changes are reported to both tracking helpers after the platform handles
        // them.
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        // The session markers bracket super.onStart so the start phase is measured around it.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(
            this,view,savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(
            this,view,savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
