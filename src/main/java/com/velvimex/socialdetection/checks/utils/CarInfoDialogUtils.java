/*
 * Shows a single-choice list dialog of CarInfoDialogBean items and returns the chosen item through
 * a callback. Without the confirm button, an item tap closes the dialog and reports that item at
 * once. With it, taps only remember an item, and the confirm button reports the last one tapped,
 * or null if none was. One shared instance is reused, so the remembered choice and adapter belong
 * to whichever dialog it showed last.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.adapter.CarInfoDialogListAdapter;
import com.velvimex.socialdetection.checks.bean.CarInfoDialogBean;

import java.util.List;

/**
 * 车辆信息弹出框，单选
 *
 */

public class CarInfoDialogUtils {
    private CarInfoDialogListAdapter adapter;
    private static CarInfoDialogUtils instance = null;
    private CarInfoDialogUtils() {
    }

    public static CarInfoDialogUtils getInstance() {
        // Created on the first getInstance call; the null check is repeated inside the lock so two
        // threads that both saw null do not each create one.
        if (instance == null) {
            synchronized (CarInfoDialogUtils.class) {
                if (instance == null) {
                    instance = new CarInfoDialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The item tapped last in confirm mode. It is reset to null on each show, so confirming
     * without a tap passes null to the callback.
     */
    private CarInfoDialogBean chooseBean;

    public void showChooseDialog(final Context context,
                                 String strTitle,
                                 final List<CarInfoDialogBean> datas,
                                 final boolean isHaveSure,
                                 final CarInfoDialogListAdapter.InterfaceContentGoBack interfaceContentGoBack) {
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.car_info_single_dialog_layout,
                null);
        TextView tv_title = (TextView) view
                .findViewById(R.id.car_info_dialog_title);
        ImageView iv_close = (ImageView) view
                .findViewById(R.id.car_info_dialog_close);
        RecyclerView listView = (RecyclerView) view
                .findViewById(R.id.car_info_dialog_list);
        RelativeLayout layout = (RelativeLayout) view
                .findViewById(R.id.dialog_submit_layout);
        Button btn_submit = (Button) view.findViewById(R.id.dialog_submit_btn);

        tv_title.setText(strTitle);
        chooseBean = null;

        // isHaveSure shows the confirm bar and also decides, in the item callback below, whether a
        // tap closes the dialog.
        if (isHaveSure) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }


        // An exception while building the list is printed and swallowed, and the dialog is still
        // shown, possibly with no items.
        try {
            //先创建一个 LinearLayout的布局管理器
            LinearLayoutManager manager = new LinearLayoutManager(context);
            //再给这个布局设置方向
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            //给这个布局填充recyclerView
            listView.setLayoutManager(manager);

            adapter = new CarInfoDialogListAdapter(
                    R.layout.car_info_single_dialog_item_layout,
                    datas, new CarInfoDialogListAdapter.InterfaceContentGoBack() {
                @Override
                public void contentBack(CarInfoDialogBean data) {
                    // Without confirm, the tap closes the dialog before reporting. With confirm,
                    // it only stores the item, replacing any earlier tap.
                    if (!isHaveSure) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (interfaceContentGoBack != null) {
                            interfaceContentGoBack.contentBack(data);
                        }
                    } else {
                        chooseBean = data;
                    }

                }
            });
            //禁用嵌套滚动
            listView.setNestedScrollingEnabled(false);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The close icon dismisses without calling back, so the caller gets no result when the
        // user closes the dialog this way.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (interfaceContentGoBack != null) {
                    interfaceContentGoBack.contentBack(chooseBean);
                }

            }
        });

        mDialog.setContentView(view);
        // Touching outside also closes the dialog without a callback.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

}
