/*
 * Shows message tabs in a ViewPager backed by mTypes. With a "type" extra it builds one tab from
 * the intent extras and makes no network call. Otherwise it fetches the type list asynchronously,
 * fills mTypes and refreshes the adapter. On failure it writes a retry message into the title view
 * instead.
 */
package com.lanvitor.mars.msg;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.mars.R;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.adapter.NewMsgFragmentAdapter;
import com.lanvitor.sysmsglib.entity.TypeEntity;
import com.lanvitor.sysmsglib.entity.TypeWrapperEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * The message page (route message_page): one tab of messages a message type; with a type (route
 * msgCenterTab) only that type's messages.
 */
public class MsgActivity extends FragmentActivity {

    /**
     * Passed to the adapter at creation and filled later; every change is followed by
     * notifyDataSetChanged.
     */
    private final List<TypeEntity> mTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        final ViewPager pager = findViewById(R.id.vp_msg);
        final NewMsgFragmentAdapter adapter = new NewMsgFragmentAdapter(getSupportFragmentManager(), mTypes);
        pager.setAdapter(adapter);
        String typeCode = getIntent().getStringExtra("type");
        if (typeCode != null) {
            TypeEntity type = new TypeEntity();
            type.code = typeCode;
            // A missing title extra leaves the tab name null.
            type.name = getIntent().getStringExtra("title");
            mTypes.add(type);
            adapter.notifyDataSetChanged();
            // Returns early so the single-type page makes no type-list request.
            return;
        }
        String appName = Sdk.getHostInfo().getAppName();
        // The host's app name is passed in two argument positions; the other arguments are fixed
        // constants.
        ServiceAccessor.getSysMsgService()
                .typeList(SysMsgSdk.getMsgSDKListener().getUserId(), appName, appName, null, false, false, null, true)
                .enqueue(new Callback<StdResponse<TypeWrapperEntity>>() {
                    @Override
                    public void onResponse(Call<StdResponse<TypeWrapperEntity>> call, Response<StdResponse<TypeWrapperEntity>> response) {
                        TypeEntity[] list = response.body() == null || response.body().getData() == null
                                ? null : response.body().getData().list;
                        // A missing body, data or list is handled as a failure, with a null
                        // throwable because no exception occurred.
                        if (list == null) {
                            onFailure(call, null);
                            return;
                        }
                        mTypes.addAll(Arrays.asList(list));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<StdResponse<TypeWrapperEntity>> call, Throwable t) {
                        ((TextView) findViewById(R.id.tv_msg_title)).setText(R.string.network_request_failed_please_retry);
                    }
                });
    }
}
