/*
 * Screen that loads the car-condition labels available for a report and lets the user pick any
 * number of them. The adapter starts empty and is filled when the request succeeds. On submit, the
 * adapter's current selection is copied into a list and posted on RxBus2 under
 * CHECK_CAR_CONDITION_TABS, and then the screen closes. The screen has no result intent, so a
 * listener must be registered on the bus to receive the choice.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.adapter.CloudFastCarConditionChoiceAdapter;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 快速车况标签：报告可选的车况标签多选，确定后以 RxBusDefectEvent(50004) 把所选标签交回步骤二。
 */
public class CloudFastCarConditionChoiceActivity extends BaseActivity {
    RecyclerView checkFastCarConditionChoice;
    Button submit;

    private CloudFastCarConditionChoiceAdapter adapter;

    /**
     * Starts the screen with the report code that the label request is keyed by.
     */
    public static void startCloudFastCarConditionActivity(Activity activity, String reportCode) {
        activity.startActivity(new Intent(activity, CloudFastCarConditionChoiceActivity.class).putExtra("reportCode", reportCode));
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_fast_car_condition_choice;
    }

    @Override
    protected void init() {
        setToolBarVisible(true);
        setToolBarTitle("车况标签");
        // The adapter is created with an empty list so the list view can be set up before the
        // labels arrive.
        adapter = new CloudFastCarConditionChoiceAdapter(this, new ArrayList<GetConflictReportLableResponse.DataBean>());
        checkFastCarConditionChoice.setLayoutManager(new LinearLayoutManager(this));
        checkFastCarConditionChoice.setAdapter(adapter);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the selection by index with valueAt, collecting only the label objects. If
                // nothing is selected, an empty list is posted, not null.
                ArrayList<GetConflictReportLableResponse.DataBean> chosen = new ArrayList<>();
                for (int i = 0; i < adapter.getSelectedTips().size(); i++) {
                    chosen.add(adapter.getSelectedTips().valueAt(i));
                }
                // The post happens before finish, so subscribers get the labels while this screen
                // is still closing.
                RxBus2.get().post(new RxBusDefectEvent(FlagBase.CHECK_CAR_CONDITION_TABS, chosen));
                finish();
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("reportCode", getIntent().getStringExtra("reportCode"));
        RetrofitClinetImpl.getInstance(this).newRetrofitClient().getL(getString(R.string.check_lable_get_conflict_report_lable_api), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody data) {
                try {
                    GetConflictReportLableResponse response = new Gson().fromJson(new String(data.bytes()), GetConflictReportLableResponse.class);
                    // Success here is code "200", unlike the "1" used by the add-defect catalogue.
                    // A null data list counts as a failure.
                    if (response != null && "200".equals(response.getCode()) && response.getData() != null) {
                        adapter.setArrayList(response.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // The toast shows the server's msg when a response was parsed, even if
                        // that msg is empty.
                        Toast.makeText(CloudFastCarConditionChoiceActivity.this, response == null ? getString(R.string.toast_msg_null) : response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    // IOException comes from reading the response body bytes, not from the JSON
                    // parse.
                    Toast.makeText(CloudFastCarConditionChoiceActivity.this, getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(CloudFastCarConditionChoiceActivity.this, getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
