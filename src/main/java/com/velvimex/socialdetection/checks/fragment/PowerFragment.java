/*
 * Shows one page of a multi-page defect checklist. The questions in item.data are listed through a
 * recycler adapter, which is rebuilt when the view is created, on resume and on a matching bus
 * event. The host must set total, position, type, reportcode, item and rejectRemark before the
 * view is made, because init reads them to choose the button label, the cancel row and the reject
 * banner. The done button passes these fields to an upload check and closes the activity when the
 * check passes. Previous-step requests go to the host activity, which acts as the observer.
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

import androidx.annotation.Nullable;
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
import com.velvimex.socialdetection.checks.adapter.PowerDefectItemRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.PowerUploadUtils;
import com.velvimex.socialdetection.checks.utils.UploadDialogUtils;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;

@NBSInstrumented
public class PowerFragment extends Fragment implements FireDefectChangeListener {

    @BindView(R2.id.defect_detection_item_xr)
    XRecyclerView defect_detection_item_xr;

    @BindView(R2.id.ll_myProgressBar)
    RelativeLayout llMyProgressBar;

    @BindView(R2.id.cancelrl)
    RelativeLayout cancelrl;

    @BindView(R2.id.cancelBtn)
    TextView cancelBtn;

    @BindView(R2.id.doneBtn)
    TextView doneBtn;

    @BindView(R2.id.btnlay)
    LinearLayout btnlay;

    @BindView(R2.id.defect_reject_message_layout)
    RelativeLayout fire_defect_reject_message_layout;
    @BindView(R2.id.defect_reject_suggest)
    TextView fire_defect_reject_suggest;
    @BindView(R2.id.defect_reject_remark)
    TextView fire_defect_reject_remark;
    /**
     * Interface变量
     */
    FireMultiEditObserver observer;

    /**
     * 布局View
     */
    View view;
    Unbinder unbinder;
    Unbinder unbinder1;
    SocialDetectionPhotoModel model;

    /**
     * Page count. With position it picks the done button label, so position == total - 1 marks the
     * last page.
     */
    public int total = 0;
    /**
     * Zero-based page index. It also selects which incoming back events rebuild this page.
     */
    public int position = 0;
    public String reportcode = "";
    /**
     * Page mode. Only "2" shows the whole-order rejection banner, and the value is also passed to
     * the adapter and the upload check.
     */
    public String type = "";
    public FireDefecterBean item;
    private PowerDefectItemRecyclerViewAdapter garageListAdapter;
    /**
     * Time in ms of the last isFastMaxDrop call. It starts at 0, so the first call always passes
     * the one-second check.
     */
    private long lastClickTime;//防暴点标志
    private UploadDialogUtils mProgress;
    public String rejectRemark;
    /**
     * Passed to the upload check when the done button is pressed.
     */
    public boolean fromPreview = false;
    public boolean isCancleUpLoadPhoto = false;//是否取消上传照片

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        init(inflater);
        unbinder1 = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;

    }

    /**
     * Reads the public fields set by the host, so those fields must be assigned before the
     * fragment's view is created.
     */
    private void init(LayoutInflater inflater) {
        // The root is inflated with a null parent, so no container layout params are applied here.
        view = inflater.inflate(R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, view);
        // Throws ClassCastException if the host activity does not implement FireMultiEditObserver.
        setObserver((FireMultiEditObserver)getActivity());
        // Paired with the guarded unregister in onDestroyView.
        RxBus2.get().register(this);
        model = new SocialDetectionPhotoModel();
        // Needs the recycler field bound above and a non-null item, so it must come after the
        // bind.
        reCover();
        setToolState();
        setNextButton();
        setListener();
        mProgress = new UploadDialogUtils(getActivity());
        // The empty check guards a null type before equals. For example, with type "2" and an
        // empty rejectRemark, the banner shows only the fixed suggestion line and the remark view
        // is hidden. Any other type hides the whole banner.
        if(!(TextUtils.isEmpty(type)) && type.equals("2")){
            fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
            fire_defect_reject_suggest.setText("驳回意见：整单驳回");
            fire_defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)){
                fire_defect_reject_remark.setVisibility(View.GONE);
            }
        }else{
            fire_defect_reject_message_layout.setVisibility(View.GONE);
        }
    }
    /**
     * 控制工具
     */
    private void setToolState() {
        // The first page (position 0) hides the cancel row, and every later page shows it.
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list only for event type 117 whose position equals this page's position, so
     * other pages ignore the event.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event.EventType == 117) {
            if (event.position == position) {
                reCover();
            }
        }

    }


    /**
     * 最后一个部位显示"确定"，其余显示"下一部位"
     */
    private void setNextButton() {
        // Example with total 3: positions 0 and 1 get the next-part label and position 2 gets the
        // confirm label. When total is 0, no position matches, so the confirm label never appears.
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
                // A true result finishes the host activity. A false result keeps the page open
                // with nothing else changed.
                if(PowerUploadUtils.getInstance().isCheck(type,reportcode,item,fromPreview)){
                    getActivity().finish();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
        // On the first show this runs after init's own reCover, so the adapter is built twice.
        reCover();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Builds a new adapter from item.data on every call (init, onResume, event 117). Any state
     * held by the previous adapter is dropped, and it leaves the bus. item must be non-null, or
     * this throws NullPointerException.
     */
    public void reCover() {
        // The recycler settings are reapplied on each rebuild, before the new adapter is attached.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(manager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        if (garageListAdapter != null)
            RxBus2.get().unregister(garageListAdapter);
        garageListAdapter = new PowerDefectItemRecyclerViewAdapter(getActivity(), item.data, type, reportcode);

        defect_detection_item_xr.setNestedScrollingEnabled(false);
        defect_detection_item_xr.setAdapter(garageListAdapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the framework Fragment's private child manager field by reflection. If the
            // field is missing or cannot be written, the error is rethrown unchecked, so detach
            // crashes instead of continuing.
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
        // Unregisters only if registered, which pairs with the registration in init. The list's
        // adapter, registered when it was built, leaves the bus too. Calling unbind a second time
        // throws.
        if (RxBus2.get().hasRegistered(this))
            RxBus2.get().unregister(this);
        RxBus2.get().unregister(garageListAdapter);
        unbinder.unbind();
    }

    /**
     * @param isable 按钮是否可用
     */
    private void setBottomEnable(boolean isable) {
        // Returns silently once unbind has nulled the views, so calls made after onDestroyView do
        // nothing.
        if (doneBtn == null || cancelBtn == null || llMyProgressBar == null)
            return;
        if (isable) {
            doneBtn.setClickable(true);
            cancelBtn.setClickable(true);
            llMyProgressBar.setVisibility(View.GONE);
        } else {
            llMyProgressBar.setVisibility(View.VISIBLE);
            doneBtn.setClickable(false);
            cancelBtn.setClickable(false);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview", "ondestory:       ");

    }

    /**
     * 是否快速点击
     */
    private boolean isFastMaxDrop() {
        // Example: a call at 5000 ms after one at 4500 ms returns true, and lastClickTime becomes
        // 5000. A call at 6200 ms then returns false. Each call resets the timer, so steady taps
        // under a second apart keep returning true.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void sendNextStep(int nextposition, int currentposition, FireDefecterBean item) {
        // Ignores a call that comes within one second of the previous one.
        if (isFastMaxDrop())
            return;

    }

    /**
     * 未选中的"E_"答案前一项若为"N_"答案，则将其设为选中
     */
    public void setAllTrue(){
        // Example: answers [N_a unchecked, E_b unchecked] set N_a to checked. An unchecked E_
        // answer at index 0 has no earlier answer and is skipped, and checked E_ answers change
        // nothing. If data is null or empty, nothing changes and the adapter is not refreshed.
        if(item.data!=null&&item.data.size()>0){

            for(AccidentDefecterBean.DataBean.QuestionsBean bean:item.data){

                for(int j=0;j<bean.getAnswers().size();j++){

                    if(bean.getAnswers().get(j).getAnswerCode().startsWith("E_")&&bean.getAnswers().get(j).getChecked()==0){

                        if(j>0){
                            if(bean.getAnswers().get(j-1).getAnswerCode().startsWith("N_")){

                                bean.getAnswers().get(j-1).setChecked(1);

                            }
                        }


                    }

                }
            }
            // The adapter is null until reCover first runs. In that case the beans still change,
            // but nothing is redrawn.
            if(garageListAdapter!=null){
                garageListAdapter.updateData(item.data);
            }
        }
    }

    /**
     * 返回键传值
     */
    @Override
    public void sendLastStep(int lastposition, int currentposition, FireDefecterBean item) {
        // Throws NullPointerException if init has not yet set observer.
        observer.OnsendLastStep(lastposition, currentposition, item);

    }

    /**
     * This and the remaining overrides call super and report the lifecycle step to the tracking
     * helpers.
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
