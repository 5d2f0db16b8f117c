/*
 * Lets the user pick an entry from a row of history labels or from a keyword search, then returns
 * the pick through an event bus and closes. The intent extra "people_car_type", either "1" or "2",
 * decides the title, the hint, the dictionary type sent to the model and the flag put in the
 * event. setData loads the history as labels, and search sends the encoded keyword and fills the
 * result list. Either kind of selection posts a RxBusLicenceEvent with the flag and the entry's
 * dictValue and dictName, then finishes.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.adapter.FollowPeopleCarSourceAdapter;
import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.model.FollowPeopleCarSourceModel;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class FollowPeopleCarSourceActivity extends BaseActivity {

    @BindView(R.id.iv_mycyp_back)
    ImageView back;

    @BindView(R.id.back_layout)
    RelativeLayout backLayout;

    @BindView(R.id.back_layout_title)
    TextView backLayoutTitle;

    @BindView(R.id.people_car_edit)
    EditText edit;

    @BindView(R.id.people_car_history)
    LabelsView historyView;

    @BindView(R.id.people_car_history_title)
    TextView historyTitle;

    @BindView(R.id.people_car_list_data)
    ListView listDataView;

    /**
     * Holds "1" or "2" from the intent; every branch compares against these two, so any other
     * value leaves title, request type and flag unset.
     */
    private String type;

    /**
     * Replaced by each history response; a label's position indexes this list, so it must be the
     * same list handed to setHistoryViev.
     */
    private List<FollowPeopleCarSourceBean.Data> historyData = new ArrayList<FollowPeopleCarSourceBean.Data>();

    /**
     * Replaced by each successful search; a list item's position indexes this list, which matches
     * the adapter built from it.
     */
    private List<FollowPeopleCarSourceBean.Data> searchData = new ArrayList<FollowPeopleCarSourceBean.Data>();

    private FollowPeopleCarSourceAdapter listAdapter;

    /**
     * Set just before each selection is posted: 31013 for type "1", 31014 for type "2", and left
     * null for any other type.
     */
    private Integer flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Binding must come before setlistener, which dereferences back and edit.
        ButterKnife.bind(this);
        setlistener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Registers the back button and the keyboard search action; the label and result-list
     * listeners are attached in setData and search instead.
     */
    private void setlistener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or an Enter key; event is null for plain
                // IME actions, hence the check. Returning true consumes the action, while any
                // other action returns false and keeps the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyBoardUtils.closeSoftKeyboard(FollowPeopleCarSourceActivity.this);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        // Expects the intent to carry extras that include "people_car_type".
        type = getIntent().getExtras().getString("people_car_type");
        if(type.equals("1")){
            backLayoutTitle.setText("从检人");
            edit.setHint("请输入姓名");
        }else if(type.equals("2")){
            backLayoutTitle.setText("车辆来源");
            edit.setHint("请输入卖家名称");
        }
        // History is requested as soon as the screen is set up, so labels can appear without any
        // input.
        setData();
    }

    private void setData(){
        // The history title stays hidden until the response arrives, and is then shown even if the
        // response holds no data.
        historyTitle.setVisibility(View.GONE);
        // For type "1" the request is {"dictType": "fromExaminer"}; for "2" it is {"dictType":
        // "carSource"}.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        if("1".equals(type)) {
            stringStringHashMap.put("dictType", "fromExaminer");
        }else if("2".equals(type)){
            stringStringHashMap.put("dictType", "carSource");
        }
        FollowPeopleCarSourceModel.getInstance().getPeopleCarHistory(this, stringStringHashMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int id, Object result) {
                historyTitle.setVisibility(View.VISIBLE);
                FollowPeopleCarSourceBean bean = (FollowPeopleCarSourceBean) result;
                // A null bean or null data list leaves historyData and the labels unchanged.
                if(bean != null && bean.getData() != null){
                    historyData = bean.getData();
                    setHistoryViev(historyData);
                }
            }
        });

        // Set once, before the history arrives; the position passed in indexes historyData.
        historyView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if("1".equals(type)) {
                    flag = 31013;
                }else if("2".equals(type)){
                    flag = 31014;
                }
                // An entry with an empty dictValue or dictName is not posted; a toast is shown and
                // the screen stays open.
                if(historyData != null && !TextUtils.isEmpty(historyData.get(position).getDictValue()) && !TextUtils.isEmpty(historyData.get(position).getDictName())) {
                    RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(flag, historyData.get(position).getDictValue(), historyData.get(position).getDictName());
                    // Example: with type "2", tapping a label posts flag 31014 with that entry's
                    // dictValue and dictName, and the screen then closes.
                    RxBus2.get().post(rxBusLicenceEvent);
                    finish();
                }else{
                    Toast.makeText(FollowPeopleCarSourceActivity.this,"标签数据异常，请稍候重试！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_follow_people_car_source;
    }

    /**
     * Shows each entry's dictName as its label text, so the label at position i stands for
     * data.get(i).
     */
    private void setHistoryViev(List<FollowPeopleCarSourceBean.Data> data){
        historyView.setLabels(data, new LabelsView.LabelTextProvider<FollowPeopleCarSourceBean.Data>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, FollowPeopleCarSourceBean.Data data) {
                return data.getDictName();
            }
        });
    }

    /**
     * Uses the key "commonDictType" rather than the "dictType" used for history. Example: type "1"
     * with the input "a b" sends {"commonDictType": "fromExaminer", "keyWords": "a+b"}, because
     * URLEncoder turns a space into "+".
     */
    private void search(){
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        if("1".equals(type)) {
            stringStringHashMap.put("commonDictType", "fromExaminer");
        }else if("2".equals(type)){
            stringStringHashMap.put("commonDictType", "carSource");
        }
        try {
            stringStringHashMap.put("keyWords",URLEncoder.encode(edit.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        FollowPeopleCarSourceModel.getInstance().getPeopleCarList(this, stringStringHashMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int id, Object result) {
                FollowPeopleCarSourceBean bean = (FollowPeopleCarSourceBean) result;
                if(bean != null && bean.getData() != null){
                    searchData = bean.getData();
                    // A new adapter is built for each response instead of updating the old one, so
                    // the list shows only the latest results.
                    listAdapter = new FollowPeopleCarSourceAdapter(FollowPeopleCarSourceActivity.this,searchData);
                    listDataView.setAdapter(listAdapter);
                }
            }
        });

        // The item listener is registered again on every search, replacing the earlier one; it
        // reads searchData when clicked, so it acts on the latest results.
        listDataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position);
                if("1".equals(type)) {
                    flag = 31013;
                }else if("2".equals(type)){
                    flag = 31014;
                }
                // Uses the same empty-value check as the history labels, posting only entries that
                // have both dictValue and dictName.
                if(searchData != null && !TextUtils.isEmpty(searchData.get(position).getDictValue()) && !TextUtils.isEmpty(searchData.get(position).getDictName())) {
                    RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(flag, searchData.get(position).getDictValue(), searchData.get(position).getDictName());
                    RxBus2.get().post(rxBusLicenceEvent);
                    finish();
                }else{
                    Toast.makeText(FollowPeopleCarSourceActivity.this,"标签数据异常，请稍候重试！",Toast.LENGTH_SHORT).show();
                }
                // The exit hook and tracking run in both branches, after finish has been requested
                // in the success case.
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Positions the custom title bar at full width and 50dp high, converted to pixels, with a top
     * margin taken from calculheight().
     */
    @Override
    protected void statuEdit() {
        RelativeLayout.LayoutParams layoutParamsBackLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50f));

        layoutParamsBackLayout.setMargins(0, calculheight(), 0, 0);
        backLayout.setLayoutParams(layoutParamsBackLayout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to instrumentation, then dispatches it as usual and returns whatever
        // super returns.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Records the key code, then leaves handling and the return value to super.
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }


    @Override
    public void onRestart() {
        // Restart, resume and start each wrap the super call in begin and end hooks; onStop
        // instead reports once, before super.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
