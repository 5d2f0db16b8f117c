/*
 * Shows a full-screen popup that lists image folders under a title bar coloured from
 * ConfigManager. The constructor inflates the layout, copies the given folders into its own list,
 * and then initView binds a FolderAdapter to that same list. Row taps go to the
 * FolderSortSelectInf, and the cancel label dismisses the popup. notifyList refills the list in
 * place so the adapter redraws with the new contents.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.imp.FolderSortSelectInf;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented class PopwindowList extends PopupWindow implements View.OnClickListener {
    private FolderSortSelectInf sortSelectInf;
    /**
     * FolderAdapter holds this exact list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<Folder> folders = new ArrayList<>();
    private FolderAdapter folderAdapter;
    private Context mContext;
    private final View rootView;

    PopwindowList(Context context,List<Folder> folders,FolderSortSelectInf folderSortSelectInf) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.popuplist, null);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.sortSelectInf = folderSortSelectInf;
        // The folders are copied before initView so the adapter starts populated; later changes to
        // the caller's list show only after notifyList.
        this.folders.addAll(folders);
        initView();
    }

    private void initView() {
        ListView listview = (ListView) rootView.findViewById(R.id.listview);
        folderAdapter = new FolderAdapter(mContext, folders);
        listview.setAdapter(folderAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position);
                // With no select listener, a tap is only recorded by the tracking calls.
                if (sortSelectInf != null) {
                    sortSelectInf.folderSelect(parent, view, position, id);
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        TextView tvCancle = (TextView) rootView.findViewById(R.id.tv_cancel_photo_libary);
        TextView tvFinish = (TextView) rootView.findViewById(R.id.tv_right_photo_libary);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.title_photo_libary);
        // INVISIBLE keeps the finish label's space in the title bar, so the title's position does
        // not shift.
        tvFinish.setVisibility(View.INVISIBLE);
        tvCancle.setText("取消");
        tvTitle.setText("相册");
        tvCancle.setOnClickListener(this);
        // Color.parseColor throws IllegalArgumentException if the configured colour string is not
        // a valid colour.
        tvCancle.setTextColor(Color.parseColor(ConfigManager.getInstence().getColor()));  //设置按钮字体颜色
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.title_root_photolibary);
        layout.setBackgroundColor(Color.parseColor(ConfigManager.getInstence().getHeadBgColor()));   //设置背景颜色
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the cancel label is registered with this listener, and it closes the popup.
        if (v.getId() == R.id.tv_cancel_photo_libary) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void notifyList(List<Folder> list) {
        // Clearing and refilling keeps the list identity the adapter holds, so
        // notifyDataSetChanged shows the new folders.
        folders.clear();
        folders.addAll(list);
        folderAdapter.notifyDataSetChanged();
    }

}
