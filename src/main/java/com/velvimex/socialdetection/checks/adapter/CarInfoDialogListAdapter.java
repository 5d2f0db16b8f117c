/*
 * Single-choice list for a car info dialog. Each row shows a bean's content, with the chosen row
 * in orange plus a choose icon and every other row in dark text. Tapping a row marks only that
 * bean as chosen across the shared data list and redraws the whole list. It then hands the tapped
 * bean to the InterfaceContentGoBack callback, if one was given.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CarInfoDialogBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 *  车辆信息弹框，更改数据集适配器
 */
public class CarInfoDialogListAdapter extends BaseQuickAdapter<CarInfoDialogBean, BaseViewHolder> {
    /**
     * The same list passed to the base adapter, so the flags changeData edits are exactly what
     * convert renders.
     */
    private List<CarInfoDialogBean> data;
    private InterfaceContentGoBack interfaceContentGoBack;

    public CarInfoDialogListAdapter(int layoutResId, List<CarInfoDialogBean> data, InterfaceContentGoBack contentGoBack) {
        super(layoutResId, data);
        this.data = data;
        //选择结果的回调接口
        interfaceContentGoBack = contentGoBack;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CarInfoDialogBean item) {
        RelativeLayout relativeLayout = helper.getView(R.id.car_info_dialog_content_layout);
        TextView textView = helper.getView(R.id.car_info_dialog_text);
        ImageView imageView = helper.getView(R.id.car_info_dialog_choose_icon);

        textView.setText(item.getContent());
        // The chosen flag on the bean, not the row view, decides the look, so the choice survives
        // scrolling and view recycling.
        if (item.isChoose()) {
            //图标可见，文本颜色更改
            textView.setTextColor(Color.parseColor("#FF4B0A"));
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(Color.parseColor("#131212"));
            imageView.setVisibility(View.GONE);
        }


        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                //更改数据集
                changeData(helper.getAdapterPosition());
                notifyDataSetChanged();

                if (interfaceContentGoBack != null) {
                    //回调，传递选择的内容
                    interfaceContentGoBack.contentBack(item);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 更改数据集，选择的将其改变，未选中的更改回来
     *
     * @param adapterPosition 位置
     */
    private void changeData(int adapterPosition) {
        for (int i = 0; i < data.size(); i++) {
            // Example: with three beans and position 1, beans 0 and 2 end up unchosen and bean 1
            // chosen, whatever their earlier state.
            if (i == adapterPosition) {
                data.get(i).setChoose(true);
            } else {
                data.get(i).setChoose(false);
            }
        }
    }

    //接口，回传点击的条目
    public interface InterfaceContentGoBack {
        void contentBack(CarInfoDialogBean bean);
    }
}
