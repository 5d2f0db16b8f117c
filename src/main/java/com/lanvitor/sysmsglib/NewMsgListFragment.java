/*
 * Fragment listing the messages of one type. newInstance stores the type in the arguments, and
 * onCreateView reads it back and asks the message service for this user's list in the host app.
 * When the answer carries a list, that list and the type's name go to MsgListAdapter. Until then
 * the ListView shows its empty view, and any failure writes a retry message into that view.
 * SysMsgSdk.init must have run first, since the user id comes from its listener.
 */
package com.lanvitor.sysmsglib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.adapter.MsgListAdapter;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.entity.MsgWrapperEntity;
import com.lanvitor.sysmsglib.entity.TypeEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * The messages of one message type, each drawn by its item type.
 */
public class NewMsgListFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreateView; the two must use the same key or the type
     * reads back as null.
     */
    private static final String ARG_TYPE = "type";

    public static NewMsgListFragment newInstance(TypeEntity type) {
        NewMsgListFragment fragment = new NewMsgListFragment();
        Bundle args = new Bundle();
        // Kept in the arguments because those are restored when the system recreates the fragment.
        args.putSerializable(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.msgsdk_fragment_msg_list, container, false);
        final ListView listView = root.findViewById(R.id.lv_msg);
        final TextView tvEmpty = root.findViewById(R.id.tv_empty);
        // With no adapter set yet, the ListView shows tvEmpty, which is also the view that takes
        // the failure text.
        listView.setEmptyView(tvEmpty);
        final TypeEntity type = (TypeEntity) getArguments().getSerializable(ARG_TYPE);
        // Retrofit on Android runs the call in the background and delivers both callbacks on the
        // main thread, so the callbacks can touch the views directly.
        ServiceAccessor.getSysMsgService()
                .messageList(SysMsgSdk.getMsgSDKListener().getUserId(), Sdk.getHostInfo().getAppName(), type.code)
                .enqueue(new Callback<StdResponse<MsgWrapperEntity>>() {
                    @Override
                    public void onResponse(Call<StdResponse<MsgWrapperEntity>> call, Response<StdResponse<MsgWrapperEntity>> response) {
                        List<MsgEntity> list = response.body() == null || response.body().getData() == null
                                ? null : response.body().getData().list;
                        // A missing body, missing data or null list counts as failure.
                        // getContext() is null once the fragment is detached, so a late answer
                        // goes to the failure path instead of building an adapter.
                        if (list == null || getContext() == null) {
                            onFailure(call, null);
                            return;
                        }
                        listView.setAdapter(new MsgListAdapter(getContext(), list, type.name));
                    }

                    @Override
                    public void onFailure(Call<StdResponse<MsgWrapperEntity>> call, Throwable t) {
                        tvEmpty.setText(R.string.network_request_failed_please_retry);
                    }
                });
        return root;
    }
}
