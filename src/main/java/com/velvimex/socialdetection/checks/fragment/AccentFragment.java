/*
 * Shows one part of a multi-part accident check as a page, with a list of that part's questions, a
 * row of tabs for every part, and previous/next buttons. init reads the part index, part count,
 * part data, full data set, report code and type from the arguments. It takes the hosting activity
 * as the observer that performs page switches. The next button, the previous button and the tabs
 * all go through sendNextStep, which asks AccentUploadUtils to validate the part and start its
 * upload before the activity is told to switch. reCover rebuilds the adapter, buttons and tabs on
 * creation and again on every resume, and bus events registered in init either rebuild the page or
 * mark a part finished.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultidefectChangeListener;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.AccentRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * sendNextStep and sendLastStep come from MultidefectChangeListener, and both end in a call on the
 * activity observer.
 */
@NBSInstrumented
public class AccentFragment extends Fragment implements MultidefectChangeListener {


    /**
     * Number of parts, read from the arguments; position == total - 1 marks the last part, which
     * changes the done button label and makes back navigation write a preference flag.
     */
    public int total = 0;
    @BindView(R2.id.defect_detection_item_xr)
    XRecyclerView defect_detection_item_xr;
    /**
     * Zero-based index of this fragment's part; it picks the highlighted tab, hides the previous
     * button at 0 and filters back events.
     */
    public int position = 0;
    @BindView(R2.id.ll_my_progress_bar)
    RelativeLayout llMyProgressBar;
    @BindView(R2.id.doneBtn)
    TextView doneBtn;
    @BindView(R2.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R2.id.cloud_detection_entry_sv)
    CloudScrollView cloud_detection_entry_sv;
    @BindView(R2.id.defect_reject_suggest)
    TextView defect_reject_suggest;
    @BindView(R2.id.defect_reject_remark)
    TextView defect_reject_remark;
    @BindView(R2.id.defect_reject_message_layout)
    RelativeLayout defect_reject_message_layout;
    @BindView(R2.id.btnlay)
    LinearLayout btnlay;
    private AccentRecyclerViewAdapter garageListAdapter;

    /**
     * This part's data: its questions feed the adapter, and its point code is passed to
     * validation, upload and logging.
     */
    public AccidentDefecterBean.DataBean item;
    /**
     * Every part; it drives the tab row and the neighbour upload-status lookups, and finish events
     * update its point status in place.
     */
    public AccidentDefecterBean accentBigData;

    SocialDetectionPhotoModel model;
    @BindView(R2.id.accentTabContainer)
    LinearLayout accentTabContainer;
    Unbinder unbinder;
    Unbinder unbinderView;
    @BindView(R2.id.cancelrl)
    RelativeLayout cancelrl;
    View view;
    /**
     * Set from the activity in init; sendNextStep and sendLastStep call it without a null check,
     * so it must be set before any click.
     */
    AccidentMultiEditObserver observer;

    String reportcode = "";
    String type = "";
    String rejectRemark;

    /**
     * Passed unchanged to AccentUploadUtils.doUpload when leaving the part.
     */
    boolean fromPreview = false;//是否是预览

    public boolean isCancleUpLoadPhoto = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        init(inflater);
        unbinderView=ButterKnife.bind(this,view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void init(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.app_fragment_defecter_item_accent, null);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must be present; getArguments() is dereferenced without a check, and
        // missing keys give 0, null or false.
        position = getArguments().getInt("accent_position");
        total = getArguments().getInt("accent_total");
        item = (AccidentDefecterBean.DataBean) getArguments().getSerializable("accent_item");
        accentBigData = (AccidentDefecterBean) getArguments().getSerializable("accent_accentBigData");
        reportcode = getArguments().getString("reportcode");
        type = getArguments().getString("type");

        rejectRemark = getArguments().getString("accent_rejectRemark");
        fromPreview = getArguments().getBoolean("fromPreview");

        // The activity must implement AccidentMultiEditObserver, otherwise this cast throws
        // ClassCastException.
        setObserver((AccidentMultiEditObserver) getActivity());
        // Registration lets both onEvent methods receive bus events; onDestroyView undoes it.
        RxBus2.get().register(this);
        model = new SocialDetectionPhotoModel();
        // reCover needs the bound views and the item read above, so it must come after binding and
        // argument reading.
        reCover();
        setListener();
        // When type is "2", the reject block shows a fixed suggestion line plus the remark; an
        // empty remark hides only the remark line and keeps the block.
        if (TextUtils.isEmpty(type) == false && type.equals("2")) {
            defect_reject_message_layout.setVisibility(View.VISIBLE);
            defect_reject_suggest.setText("驳回意见：" + "整单驳回");
            defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                defect_reject_remark.setVisibility(View.GONE);
            }

        } else {
            defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    private void setToolState() {
        // The first part has no previous part, so the previous control is hidden there.
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(JsMyBackEvent event) {//android返回事件
        // Every registered fragment gets this event; the position check makes only the matching
        // part rebuild, and only type 114 is handled.
        if (event.EventType == 114 && event.position == this.position) {
            reCover();
        }
    }

    @Subscribe
    public void onEvent(ChildSubmitToParentEvent event) {
        if (event == null || event.getId() == null) {
            return;
        }
        // Marks the first part whose point code equals event.accentposition as finished (status
        // 1), then redraws the tabs so its red dot disappears; with no match, the tabs are still
        // redrawn unchanged.
        if (event.getId() == FlagBase.ACCIDENT_FINISHED_FLAG) {
            if (accentBigData == null || accentBigData.getData() == null) {
                return;
            }
            for (int i = 0; i < accentBigData.getData().size(); i++) {
                if (accentBigData.getData().get(i).getPointCode().equals(event.accentposition)) {
                    accentBigData.getData().get(i).setPointFinishedStatus(1);
                    break;
                }
            }

            initTabs();
        }
    }

    private void setNextButton() {
        // The label also marks the last part: the click handlers compare doneBtn's text with "确定",
        // so changing this text means changing those comparisons too.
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
                // Each early return still calls the exit and tracking helpers, keeping the
                // instrumentation enter/exit calls paired.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Only off the last part, and only when AccentUploadUtils is handling this same
                // report code, the next part (index position + 1) is looked up; while its upload
                // status is UPLOADING a toast blocks the move. Example: at position 1 of 4, index
                // 2 is checked.
                if(!doneBtn.getText().equals("确定")&&accentBigData!=null){
                    if(reportcode.equals(AccentUploadUtils.getInstance().getReportCode())){
                        String pointcode=accentBigData.getData().get(position+1).getPointCode();
                        if(AccentUploadUtils.getInstance().getBigUploadStatus(pointcode).equals(UploadStatus.UPLOADING)){
                            Toast.makeText(getActivity(),"照片正在上传中，请稍侯！",Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                }
                //神策埋点
                HashMap<String,String> mappoint = new HashMap<>();
                mappoint.put("position", String.valueOf(position + 1));  //代表部位
                mappoint.put("item_data_pointCode", item.getPointCode());  //代表部位
                mappoint.put("reportCode",reportcode);  //代表reportcode
                mappoint.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_INCIDENT_NEXT",mappoint);
                // The click is logged before validation, so it is logged even when sendNextStep
                // refuses to move.
                sendNextStep(position+1, position, item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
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

                // Same guard for the previous part at index position - 1; it is skipped on the
                // last part because the check reads the done button's label.
                if(!doneBtn.getText().equals("确定")&&accentBigData!=null){
                    if(reportcode.equals(AccentUploadUtils.getInstance().getReportCode())){
                        String pointcode=accentBigData.getData().get(position-1).getPointCode();
                        if(AccentUploadUtils.getInstance().getBigUploadStatus(pointcode).equals(UploadStatus.UPLOADING)){
                            Toast.makeText(getActivity(),"照片正在上传中，请稍侯！",Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                }

                //神策埋点
                HashMap<String,String> mappoint = new HashMap<>();
                mappoint.put("position", String.valueOf(position - 1));  //代表部位
                mappoint.put("item_data_pointCode", item.getPointCode());  //代表部位
                mappoint.put("reportCode",reportcode);  //代表reportcode
                mappoint.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_INCIDENT_PREVIOUS",mappoint);
                // Going back from the last part stores a preference flag before navigating.
                if(position == total-1){
                    //神策埋点
                    SharedPrefersUtils.putValue(getActivity(),"six_index_click_up","yes");
                }
                sendNextStep(position-1, position, item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
        // Rebuilds the list and tabs from the current item and accentBigData each time the
        // fragment resumes, in addition to the build done in init; the tracked resume span
        // includes this work.
        reCover();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(AccentFragment.this);
    }

    public void reCover() {
        // Each call creates a new layout manager and adapter, and the previous adapter is dropped.
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(llm);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        // Pull refresh and load more are off because the list shows a fixed question set; with
        // nested scrolling off, the outer CloudScrollView does the scrolling, which is why
        // sendNextStep scrolls that view.
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        garageListAdapter = new AccentRecyclerViewAdapter(getActivity(), item.getQuestions(), item.getPointCode(), type,reportcode);
        defect_detection_item_xr.setNestedScrollingEnabled(false);
        defect_detection_item_xr.setAdapter(garageListAdapter);
        setToolState();
        setNextButton();
        // Resets the upload counters whenever the page is rebuilt.
        taskDown = 0;
        taskCount.clear();
        uploadQuestion.clear();
        initTabs();
    }

    private void initTabs() {
        // This can run from a bus event after ButterKnife has cleared the bound fields, so a null
        // container ends it.
        if (accentTabContainer == null) {
            return;
        }
        // Old tabs are removed first, so repeated calls rebuild the row rather than append to it.
        accentTabContainer.removeAllViews();
        if (accentBigData == null || accentBigData.getData() == null || accentBigData.getData().size() == 0) {
            return;
        }
        for (int i = 0; i < accentBigData.getData().size(); i++) {
            AccidentDefecterBean.DataBean accidentDefecterBeanData = accentBigData.getData().get(i);

            RelativeLayout tabRl = new RelativeLayout(getActivity());
            int width = SystemUtils.getScreenWidth(getActivity());
            int twidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (accentBigData.getData().size() > 0) {
                // Tabs share the screen width evenly; a 1080 px screen with 4 parts gives 270 px
                // per tab. The WRAP_CONTENT fallback is never used, as the size check above already
                // returns on an empty list.
                twidth = width / accentBigData.getData().size();
            }
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(twidth, ViewGroup.LayoutParams.MATCH_PARENT);
            tabRl.setLayoutParams(rlp);
            tabRl.setGravity(Gravity.CENTER);
            tabRl.setPadding(0, SystemUtils.dip2Px(getActivity(), 4), 0, 0);
            tabRl.setClipChildren(false);

            RelativeLayout centerCon = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams crlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            crlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerCon.setLayoutParams(crlp);
            centerCon.setClipChildren(false);
            tabRl.addView(centerCon);

            TextView tv = new TextView(getActivity());
            // Ids 10000 + i and 20000 + i let the RelativeLayout rules below (BELOW, ALIGN_TOP,
            // RIGHT_OF) refer to the text; each tab has its own container, so the ids only need to
            // be unique within it.
            tv.setId(10000 + i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            String text = accidentDefecterBeanData.getPointName();
            // A part without a name is shown by its 1-based index; the third part shows "3".
            if (TextUtils.isEmpty(text)) {
                text = String.valueOf(i + 1);
            }
            tv.setText(text);

            View lineV = new View(getActivity());
            lineV.setId(20000 + i);
            // The underline is 47.5 dp wide and 3 dp high, sits 7.5 dp under the text and has
            // rounded corners.
            int lineWidth = SystemUtils.dip2Px(getActivity(), 95 / 2f);
            int lineHeight = SystemUtils.dip2Px(getActivity(), 3);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(lineWidth, lineHeight);
            llp.addRule(RelativeLayout.BELOW, tv.getId());
            llp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            llp.topMargin = SystemUtils.dip2Px(getActivity(), 15 / 2f);
            lineV.setLayoutParams(llp);
            GradientDrawable lineDrawable = new GradientDrawable();
            lineDrawable.setShape(GradientDrawable.RECTANGLE);
            lineDrawable.setColor(0xffff571a);
            lineDrawable.setCornerRadius(SystemUtils.dip2Px(getActivity(), 2));
            lineV.setBackground(lineDrawable);

            // The selected tab is bold with darker text and a visible underline; the others use
            // INVISIBLE rather than GONE, so every tab keeps the same height and text position.
            if (i == position) {
                tv.setTextColor(0xff1b1c21);
                tv.setTypeface(null, Typeface.BOLD);
                lineV.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(0xff333333);
                tv.setTypeface(null, Typeface.NORMAL);
                lineV.setVisibility(View.INVISIBLE);
            }

            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tv.setLayoutParams(tlp);

            centerCon.addView(tv);
            centerCon.addView(lineV);


            // A 6 dp red dot is placed at the text's top-right, raised 2 dp and set 2 dp to the
            // side.
            View errorFlagV = new View(getActivity());
            int errorWidth = SystemUtils.dip2Px(getActivity(), 6);
            int errorHeight = SystemUtils.dip2Px(getActivity(), 6);
            RelativeLayout.LayoutParams elp = new RelativeLayout.LayoutParams(errorWidth, errorHeight);
            elp.addRule(RelativeLayout.ALIGN_TOP, tv.getId());
            elp.addRule(RelativeLayout.RIGHT_OF, tv.getId());
            elp.topMargin = -SystemUtils.dip2Px(getActivity(), 2);
            elp.leftMargin = SystemUtils.dip2Px(getActivity(), 2);

            errorFlagV.setLayoutParams(elp);
            GradientDrawable errorFlagDrawable = new GradientDrawable();
            errorFlagDrawable.setShape(GradientDrawable.OVAL);
            errorFlagDrawable.setColor(Color.RED);
            errorFlagV.setBackground(errorFlagDrawable);

            // The dot shows only when the finished status is exactly 0; null or any other value,
            // such as the 1 set by a finish event, hides it.
            if (accidentDefecterBeanData.getPointFinishedStatus() == null || accidentDefecterBeanData.getPointFinishedStatus() != 0) {
                errorFlagV.setVisibility(View.GONE);
            } else {
                errorFlagV.setVisibility(View.VISIBLE);
            }
            centerCon.addView(errorFlagV);
            // A final copy of the loop index, so the click listener can capture it.
            final int ii = i;
            tabRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Tapping the current tab only closes the instrumentation call.
                    if (ii == position) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Same upload guard as the buttons, but for the tapped part's point code.
                    if (accentBigData != null && !doneBtn.getText().equals("确定")) {
                        if (reportcode.equals(AccentUploadUtils.getInstance().getReportCode())) {
                            String pointcode = accentBigData.getData().get(ii).getPointCode();
                            if (AccentUploadUtils.getInstance().getBigUploadStatus(pointcode).equals(UploadStatus.UPLOADING)) {
                                Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                    }
                    //神策埋点
                    HashMap<String, String> mappoint = new HashMap<>();
                    mappoint.put("position", String.valueOf(ii));  //代表部位
                    mappoint.put("item_data_pointCode", item.getPointCode());  //代表部位
                    mappoint.put("reportCode", reportcode);  //代表reportcode
                    mappoint.put("appCode", CypAppUtils.getAppCode());
                    if (position > ii) {
                        SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_INCIDENT_NEXT", mappoint);
                    } else {
                        SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_INCIDENT_PREVIOUS", mappoint);
                    }
                    if(position == total-1){
                        //神策埋点
                        SharedPrefersUtils.putValue(getActivity(),"six_index_click_up","yes");
                    }
                    // Jumps straight to part ii through the same validated sendNextStep path.
                    sendNextStep(ii, position, item);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            accentTabContainer.addView(tabRl);

        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the private child fragment manager field after detaching; if the field is
            // missing or not accessible, the exception is rethrown as RuntimeException.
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
        // The registration check keeps unregister from running for a fragment that is not
        // registered; unbind then clears the views bound in init.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * These have initializers, so they are already non-null when init calls reCover, which clears
     * them.
     */
    private int taskDown = 0;
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> taskCount = new ArrayList<>();
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> uploadQuestion = new ArrayList<>();

    @Override
    public void sendNextStep(int nextposition, int currentposition, AccidentDefecterBean.DataBean item) {
        // Validation gets the point code, type, report code, this part and all parts; a false
        // result stops everything: no upload, no scroll and no navigation.
        boolean canContinue=AccentUploadUtils.getInstance().isCheck(item.getPointCode(),type,reportcode,item,accentBigData);
        if(canContinue==false){
            return;
        }
        // The upload is started for the part being left, before the activity switches pages.
        AccentUploadUtils.getInstance().doUpload(item.getPointCode(),fromPreview);
        // Resets the outer scroll so the next part opens at the top.
        this.cloud_detection_entry_sv.scrollTo(0, 0);
        // The activity performs the actual page switch to nextposition.
        observer.OnsendNextStep(nextposition, currentposition, item);
    }
    /**
     * For each unchecked answer whose code starts with "E_", the answer just before it is checked
     * if its code starts with "N_". Example: [N_a:0, E_a:0] becomes [N_a:1, E_a:0]; [N_a:0, E_a:1]
     * stays the same; an "E_" answer at index 0 has no predecessor. Each question's answer list
     * must be non-null, and the adapter is then refreshed.
     */
    public void setAllTrue(){
        if(item!=null&&item.getQuestions()!=null&&item.getQuestions().size()>0){
            for(AccidentDefecterBean.DataBean.QuestionsBean bean:item.getQuestions()){
                for(int i=0;i<bean.getAnswers().size();i++){
                    if(bean.getAnswers().get(i).getAnswerCode().startsWith("E_")){
                        if(bean.getAnswers().get(i).getChecked()==0){
                            if(i>0){
                                if(bean.getAnswers().get(i-1).getAnswerCode().startsWith("N_")){
                                    bean.getAnswers().get(i-1).setChecked(1);
                                }
                            }

                        }
                    }
                }
            }
            if(garageListAdapter!=null){
                garageListAdapter.updateData(item.getQuestions());
            }
        }
    }
    @Override
    public void sendLastStep(int lastposition, int currentposition, AccidentDefecterBean.DataBean item) {
        // Unlike sendNextStep, this goes straight to the activity, with no validation, upload or
        // scroll.
        observer.OnsendLastStep(lastposition, currentposition, item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview", "ondestory:");
    }

    /**
     * This and the remaining lifecycle overrides only call super and report the state to the
     * tracking helpers; they change no fragment state.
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
        SensorsDataAutoTrackHelper.trackFragmentPause(AccentFragment.this);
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
        SensorsDataAutoTrackHelper.onFragmentViewCreated(AccentFragment.this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }
}
